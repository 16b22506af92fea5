/*
 * Turns the server's reply to two kinds of request into listener events, chosen by kind. Kind 0
 * reads a top-level "code" and display text. Any other kind reads a status nested inside a JSON
 * string under "body". Replies that cannot be read fall back to a kind-specific error. onError
 * maps transport failures to error_network, an ErrorResult to its own code, and anything else to
 * that same fallback.
 */
package app.network;

import app.json.LocalizedText;

import api.ResponseCallback;

import app.services.BaseViewModel;

import app.channel.EventCode;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import payment.errors.ErrorResult;

public final class MigrationCallback implements ResponseCallback {
	public final BaseViewModel listener;
	public final int kind;

	public MigrationCallback(BaseViewModel listener, int kind) {
		this.kind = kind;
		this.listener = listener;
	}

	@Override
	public void onJsonResponse(JSONObject data) {
		// Kind 0 treats only codes 200 and 409 as answers, and for both the parsed "display" text
		// goes along with the event.
		switch (this.kind) {
			case 0:
				BaseViewModel listener = this.listener;

				try {
					int code = data.getInt("code");

					if (code == 200) {
						listener.showError(
								EventCode.success_set_migration,
								LocalizedText.parse(data.getString("display"))
						);
					} else if (code == 409) {
						listener.showError(
								EventCode.warning_ongoing_migration,
								LocalizedText.parse(data.getString("display"))
						);
					} else {
						// Any other code ends in the catch below, as does a missing key or
						// unparsable display text, and reports error_set_migration with no text.
						throw new Exception();
					}
				} catch (Exception e) {
					listener.showError(EventCode.error_set_migration, null);
				}

				return;

			default:
				BaseViewModel listener2 = this.listener;
				EventCode errCode = EventCode.error_unknown;

				try {
					// "body" holds JSON as a string, so it is parsed a second time before the
					// status is read; a malformed body lands in the generic catch and gives
					// error_unknown.
					JSONObject json = new JSONObject(data.getString("body"));
					int status = json.getInt("code");

					// Each recognised failure status is thrown as an ErrorResult so the first
					// catch can pass its specific code, e.g. 429 reports error_mgm_max_reached;
					// only 200 reaches showSuccess.
					if (status == 409) {
						throw new ErrorResult(EventCode.error_mgm_already_invited);
					}
					if (status == 419) {
						throw new ErrorResult(EventCode.error_mgm_already_accepted);
					}
					if (status == 429) {
						throw new ErrorResult(EventCode.error_mgm_max_reached);
					}
					if (status != 200) {
						throw new ErrorResult(errCode);
					}

					listener2.showSuccess(EventCode.success_mgm_invitation);
				} catch (ErrorResult e) {
					listener2.showError(e.code, null);
				} catch (Exception e) {
					listener2.showError(errCode, null);
				}
		}
	}

	@Override
	public void onError(Exception e) {
		switch (this.kind) {
			case 0:
				// Unknown host and both timeout types are checked first and reported as network
				// errors.
				if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
					this.listener.showError(EventCode.error_network, null);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(((ErrorResult) e).code, null);
				} else {
					this.listener.showError(EventCode.error_set_migration, null);
				}

				return;

			default:
				if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
					this.listener.showError(EventCode.error_network, null);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(((ErrorResult) e).code, null);
				} else {
					this.listener.showError(EventCode.error_unknown, null);
				}
		}
	}
}
