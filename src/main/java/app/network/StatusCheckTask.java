/*
 * Runs on its own thread to check a reply's status and notify the listener. It reports success
 * with the given event only when "status" is present as an integer equal to 200; otherwise it
 * reports error_unknown. Each kind applies the same check.
 */
package app.network;

import app.services.BaseViewModel;

import app.channel.EventCode;

import app.util.JsonUtils;

import org.json.JSONObject;

public final class StatusCheckTask implements Runnable {
	public final int kind;
	public final JSONObject payload;
	public final BaseViewModel listener;
	public final EventCode successMessage;

	public StatusCheckTask(JSONObject payload, BaseViewModel listener, EventCode successMessage, int kind) {
		this.kind = kind;
		this.payload = payload;
		this.listener = listener;
		this.successMessage = successMessage;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				JSONObject data = this.payload;
				BaseViewModel listener = this.listener;
				EventCode message = this.successMessage;

				try {
					// Unlike RequestCallback's inline path, 202 is not accepted here, so a 202
					// reply reports error_unknown, as does a missing status.
					if (!JsonUtils.hasOfType(data, "status", Integer.class) || data.getInt("status") != 200) {
						throw new Exception();
					}

					listener.showSuccess(message);
				} catch (Exception e) {
					// The listener is called from this worker thread, not from the thread that
					// received the reply.
					listener.showError(EventCode.error_unknown, null);
				}

				return;

			case 1:
				JSONObject data2 = this.payload;
				BaseViewModel listener2 = this.listener;
				EventCode message2 = this.successMessage;

				try {
					if (!JsonUtils.hasOfType(data2, "status", Integer.class) || data2.getInt("status") != 200) {
						throw new Exception();
					}

					listener2.showSuccess(message2);
				} catch (Exception e) {
					listener2.showError(EventCode.error_unknown, null);
				}

				return;

			default:
				JSONObject data3 = this.payload;
				BaseViewModel listener3 = this.listener;
				EventCode message3 = this.successMessage;

				try {
					if (!JsonUtils.hasOfType(data3, "status", Integer.class) || data3.getInt("status") != 200) {
						throw new Exception();
					}

					listener3.showSuccess(message3);
				} catch (Exception e) {
					listener3.showError(EventCode.error_unknown, null);
				}
		}
	}
}
