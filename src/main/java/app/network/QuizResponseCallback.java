/*
 * Handles replies to quiz answers (kind 0), report submissions (kind 1) and the subscriptions load
 * (any other kind) for RbtService, writing results into that shared service before telling the
 * listener. Kind 0 replaces player, nextQuestion and lastResult from the reply. Kind 1 clears
 * pendingReports and reports success without reading the reply. The last kind passes the reply to
 * a ResponseTask on a new thread.
 */
package app.network;

import common.QuizQuestion;

import common.ResponseTask;

import quiz.QuizPlayer;

import api.ResponseCallback;

import app.services.BaseViewModel;

import app.channel.EventCode;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import payment.errors.ErrorResult;
import payment.errors.UnauthorizedError;

public final class QuizResponseCallback implements ResponseCallback {
	public final int kind;
	public final RbtService service;
	public final BaseViewModel listener;

	public QuizResponseCallback(RbtService service, BaseViewModel listener, int kind) {
		this.kind = kind;
		this.service = service;
		this.listener = listener;
	}

	@Override
	public final void onJsonResponse(JSONObject data) {
		switch (this.kind) {
			case 0:
				RbtService myService = this.service;
				BaseViewModel listener = this.listener;

				try {
					// If a later read fails, fields assigned before the failure keep their new
					// values while the listener gets error_set_quiz_question_response.
					myService.player = QuizPlayer.fromJson(data);
					myService.nextQuestion = QuizQuestion.fromJson(data.getJSONObject("next-question"));
					myService.lastResult = data.getJSONObject("last-question").getString("result");

					listener.showSuccess(
							EventCode.success_set_quiz_question_response
					);
				} catch (Exception e) {
					listener.showError(
							EventCode.error_set_quiz_question_response,
							null
					);
				}

				return;

			case 1:
				this.service.pendingReports = null;

				EventCode result = EventCode.success_submit_new_report;
				this.listener.showSuccess(result);

				return;

			default:
				// The reply is processed off the calling thread, with this callback and the
				// listener passed along.
				new Thread(new ResponseTask(
						this,
						data,
						this.listener,
						2
				)).start();
		}
	}

	@Override
	public final void onError(Exception e) {
		switch (this.kind) {
			case 0:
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
							EventCode.error_set_quiz_question_response,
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
				} else if (e instanceof UnauthorizedError) {
					this.listener.showError(
							EventCode.error_unauthorized,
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
				// The load path shows no error on failure; it only hides the loading state.
				this.listener.hideLoading();
		}
	}
}
