/*
 * Sends quiz-subscription requests and loads the quiz player for the current subscriber.
 * submitSubscription wraps the phone number and language in a JSON body and posts it through
 * ApiRepository's sendStatusRequest. loadQuizPlayer reports success at once when RbtService
 * already holds a player; otherwise it fetches the player. Each reply goes to a
 * QuizSubscriptionCallback tied to RbtService and this view model, and the callback's tag tells
 * the three requests apart.
 */
package app.viewmodel;

import com.brilerix.internet.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.network.QuizSubscriptionCallback;
import app.network.RbtService;
import app.services.BaseViewModel;

public class QuizSubscriptionViewModel extends BaseViewModel {

    public QuizSubscriptionViewModel() {RbtService.getInstance().registerObserver(this);}

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {}

    /**
     * action is written as "phone-number" and payload as "language". The body has the shape
     * {"data":{"type":"quiz-subscriptions","attributes":{...}}}. A JSONException is only printed,
     * and nothing is sent.
     */
    public final void submitSubscription(String action, String payload, boolean refresh) {
        try {
            final JSONObject attributes = new JSONObject();
            attributes.put("phone-number", action).put("language", payload);
            final JSONObject model = new JSONObject();
            model.put("type", "quiz-subscriptions");
            model.putOpt("attributes", attributes);
            final JSONObject data = new JSONObject();
            data.putOpt("data", model);

            // The two branches differ only in the flag passed to sendStatusRequest and in the
            // callback tag: refresh true uses true and tag 0, refresh false uses false and tag 1.
            if (refresh) {
                RbtService service = RbtService.getInstance();
                String body = data.toString();
                showLoading();
                ApiRepository.getDefault().sendStatusRequest(body, true,
                        new QuizSubscriptionCallback(service, this, 0));
            } else {
                RbtService service = RbtService.getInstance();
                String body = data.toString();
                showLoading();
                ApiRepository.getDefault().sendStatusRequest(body, false,
                        new QuizSubscriptionCallback(service, this, 1));
            }
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    public final void loadQuizPlayer() {
        // With a cached player, no loading state is shown and no request is made.
        if (null != RbtService.getInstance().player) {
            RbtService.getInstance();
            showSuccess(EventCode.success_get_quiz_player);
        } else {
            RbtService service = RbtService.getInstance();
            showLoading();
            ApiRepository.getDefault();
            QuizSubscriptionCallback callback = new QuizSubscriptionCallback(service, this, 2);
            String mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");
            String accessToken = (String) EnumConverters.getStoredValue("access_token");
            String tokenType = (String) EnumConverters.getStoredValue("token_type");
            String url = String.format(Constants.getInstance().Fd6e3c01b(), mobileNumber);
            ApiRepository.getClient(30000, 0, false)
                    .get(url, tokenType + " " + accessToken)
                    .enqueue(new TaggedDispatcher(9, callback));
        }
    }
}
