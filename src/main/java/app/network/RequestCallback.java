/*
 * Reports the outcome of tone requests to a listener, with the success event supplied by the
 * caller. Kinds 0, 1 and 2 hand the reply to a StatusCheckTask of the same kind on a new thread,
 * so the status check and the listener calls happen off the thread that delivered the reply. Any
 * other kind checks the status here. Errors are mapped the same way for every kind: network
 * failures give error_network, an ErrorResult gives its own code, and anything else gives
 * error_unknown.
 */
package app.network;

import api.ResponseCallback;

import app.services.BaseViewModel;

import app.channel.EventCode;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import payment.errors.ErrorResult;

public final class RequestCallback implements ResponseCallback {
	public final int kind;
	public final BaseViewModel listener;
	/**
	 * The event passed to showSuccess when the reply's status is accepted.
	 */
	public final EventCode message;

	public RequestCallback(BaseViewModel listener, EventCode message, int kind) {
		this.kind = kind;
		this.listener = listener;
		this.message = message;
	}

	@Override
	public final void onJsonResponse(JSONObject data) {
		switch (this.kind) {
			case 0:
				EventCode message = this.message;
				BaseViewModel listener = this.listener;

				StatusCheckTask task = new StatusCheckTask(
						data,
						listener,
						message,
						0
				);

				// The thread is started and not joined, so this method returns before the listener
				// hears anything.
				new Thread(task).start();

				return;

			case 1:
				EventCode message2 = this.message;
				BaseViewModel listener2 = this.listener;

				StatusCheckTask task2 = new StatusCheckTask(
						data,
						listener2,
						message2,
						1
				);

				new Thread(task2).start();

				return;

			case 2:
				EventCode message3 = this.message;
				BaseViewModel listener3 = this.listener;

				StatusCheckTask task3 = new StatusCheckTask(
						data,
						listener3,
						message3,
						2
				);

				new Thread(task3).start();

				return;

			// Any kind above 2 checks the reply inline on the calling thread.
			default:
				BaseViewModel listener4 = this.listener;

				try {
					// This path accepts 202 as well as 200, so a reply with status 202 still shows
					// message; a missing status or any other value gives error_unknown.
					if (!data.has("status") ||
							(data.getInt("status") != 200 && data.getInt("status") != 202)) {
						throw new Exception();
					}

					listener4.showSuccess(this.message);
				} catch (Exception e) {
					listener4.showError(EventCode.error_unknown, null);
				}
		}
	}

	@Override
	public final void onError(Exception e) {
		switch (this.kind) {
			case 0:
				// Unknown host and both timeout types are tested first, before any ErrorResult
				// check.
				if (e instanceof UnknownHostException ||
						e instanceof SocketTimeoutException ||
						e instanceof TimeoutException
				) {
					this.listener.showError(
							EventCode.error_network,
							null
					);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(
							((ErrorResult) e).code,
							null
					);
				} else {
					this.listener.showError(
							EventCode.error_unknown,
							null
					);
				}

				return;

			case 1:
				if (e instanceof UnknownHostException ||
						e instanceof SocketTimeoutException ||
						e instanceof TimeoutException
				) {
					this.listener.showError(
							EventCode.error_network,
							null
					);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(
							((ErrorResult) e).code,
							null
					);
				} else {
					this.listener.showError(
							EventCode.error_unknown,
							null
					);
				}

				return;

			case 2:
				if (e instanceof UnknownHostException ||
						e instanceof SocketTimeoutException ||
						e instanceof TimeoutException
				) {
					this.listener.showError(
							EventCode.error_network,
							null
					);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(
							((ErrorResult) e).code,
							null
					);
				} else {
					this.listener.showError(
							EventCode.error_unknown,
							null
					);
				}

				return;

			default:
				if (e instanceof UnknownHostException ||
						e instanceof SocketTimeoutException ||
						e instanceof TimeoutException
				) {
					this.listener.showError(
							EventCode.error_network,
							null
					);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(
							((ErrorResult) e).code,
							null
					);
				} else {
					this.listener.showError(
							EventCode.error_unknown,
							null
					);
				}
		}
	}
}
