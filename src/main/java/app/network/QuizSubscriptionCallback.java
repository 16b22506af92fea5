/*
 * Applies quiz subscription replies to the shared RbtService and reports the outcome to a
 * QuizSubscriptionViewModel, with kind selecting the request: 0 subscribes, 1 unsubscribes, and
 * any other value loads the player. Each successful path updates service fields first and only
 * then calls showSuccess, so a listener reacting to success sees the new player and question.
 * Parsing failures produce a kind-specific error event. onError adds network and ErrorResult
 * handling ahead of that same fallback.
 */
package app.network;

import common.QuizQuestion;

import quiz.QuizPlayer;

import api.ResponseCallback;

import app.services.BaseViewModel;

import app.channel.EventCode;

import app.viewmodel.QuizSubscriptionViewModel;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import payment.errors.ErrorResult;

public final class QuizSubscriptionCallback implements ResponseCallback {
	public final RbtService service;
	public final int kind;
	public final QuizSubscriptionViewModel listener;

	public QuizSubscriptionCallback(RbtService service, QuizSubscriptionViewModel listener, int kind) {
		this.kind = kind;
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onJsonResponse(JSONObject data) {
		switch (this.kind) {
			case 0:
				RbtService myService = this.service;
				BaseViewModel listener = this.listener;

				try {
					// The subscribe reply carries player fields at top level and the next question
					// under "next-question"; if the latter is missing, the whole step fails.
					myService.player = QuizPlayer.fromJson(data);
					myService.nextQuestion = QuizQuestion.fromJson(data.getJSONObject("next-question"));
					listener.showSuccess(EventCode.success_set_quiz_subscription);
				} catch (Exception e) {
					listener.showError(EventCode.error_set_quiz_subscription, null);
				}

				return;

			case 1:
				RbtService myService2 = this.service;
				BaseViewModel listener2 = this.listener;

				try {
					// Needs a player already loaded; if player is null this throws and the
					// listener gets error_set_quiz_un_subscription.
					myService2.player.status = data.getString("status");
					// After unsubscribing there is no pending question or last result, so both are
					// cleared.
					myService2.nextQuestion = null;
					myService2.lastResult = null;
					listener2.showSuccess(EventCode.success_set_quiz_un_subscription);
				} catch (Exception e) {
					listener2.showError(EventCode.error_set_quiz_un_subscription, null);
				}

				return;

			default:
				RbtService myService3 = this.service;
				BaseViewModel listener3 = this.listener;

				try {
					// Without "included" there is no player to read, so this counts as a failed
					// load.
					if (!data.has("included")) {
						throw new Exception();
					}

					// Only the first included entry is used, and its "attributes" object holds the
					// player data.
					JSONObject obj = data.getJSONArray("included").getJSONObject(0).getJSONObject("attributes");
					myService3.player = QuizPlayer.fromJson(obj);

					// Here the next question is optional; when it is absent, the previous
					// nextQuestion is left unchanged.
					if (obj.has("next-question")) {
						myService3.nextQuestion = QuizQuestion.fromJson(obj.getJSONObject("next-question"));
					}

					listener3.showSuccess(EventCode.success_get_quiz_player);
				} catch (Exception e) {
					listener3.showError(EventCode.error_get_quiz_player, null);
				}
		}
	}

	@Override
	public void onError(Exception e) {
		switch (this.kind) {
			case 0:
				if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
					this.listener.showError(EventCode.error_network, null);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(((ErrorResult) e).code, null);
				} else {
					this.listener.showError(EventCode.error_set_quiz_subscription, null);
				}

				return;

			case 1:
				if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
					this.listener.showError(EventCode.error_network, null);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(((ErrorResult) e).code, null);
				} else {
					this.listener.showError(EventCode.error_set_quiz_un_subscription, null);
				}

				return;

			default:
				if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
					this.listener.showError(EventCode.error_network, null);
				} else if (e instanceof ErrorResult) {
					this.listener.showError(((ErrorResult) e).code, null);
				} else {
					this.listener.showError(EventCode.error_get_quiz_player, null);
				}
		}
	}
}
