package app.services;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiRepository;
import app.api.ImageDimensions;
import app.channel.EventCode;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.json.Package;
import app.json.PackageCategory;
import app.json.QuizItem;
import app.network.ServiceManager;

/**
 * Base of the app's view models. Every operation reports its progress and outcome as an EventCode
 * on one stream, state, which the screens observe (showResult / handleOperationState). Requests
 * finish on worker threads, so the stream is set through B_2.f, which posts from other threads.
 * Models observed through ServiceManager or RbtService register in their constructor, receive
 * onEvent(int) and unregister in detach, which runs when the view model is cleared.
 */
public class BaseViewModel extends ViewModel {
    public final B_2 state = new B_2();
    /**
     * The last JSON answer kept by a callback (event or settings request).
     */
    public JSONObject response;
    /**
     * The offer being bought; the success sheet shows it.
     */
    public Package selectedPackage;
    /**
     * The link (a supplementary info) whose event or settings page is being requested.
     */
    public QuizItem selectedItem;
    /**
     * The server's text (a LocalizedText) that came with the last event, or null.
     */
    public Object errorMessage;

    /**
     * Called by the screen right after it gets the view model: nothing is running yet.
     */
    public void initialize() {
        state.f(EventCode.stopped);
    }

    public void showLoading() {
        state.f(EventCode.starting);
    }

    public void hideLoading() {
        state.f(EventCode.stopped);
    }

    public void showSuccess(EventCode code) {
        state.f(code);
    }

    /**
     * Reports code with the server's message, kept in errorMessage (null when there is none).
     */
    public void showError(EventCode code, Object message) {
        errorMessage = message;
        state.f(code);
    }

    /**
     * A request's data with its code. The base only reports the code; subclasses keep the data.
     */
    public void onResult(Object data, EventCode code) {
        showSuccess(code);
    }

    /**
     * Buys the product code. EventLogger sends the analytics names category, action and label with
     * it.
     */
    public void subscribe(String code, String category, String action, String label, int position) {
        HashMap params = new HashMap();
        params.put("code", code);
        ServiceManager.getInstance().subscribeProduct(code, params, EventCode.success, this);
    }

    /**
     * Reloads the subscriber with the balances, bundles and history that an operation changed;
     * force skips the cache.
     */
    public void refresh(boolean force, PackageCategory category) {
        ArrayList sections = new ArrayList();
        sections.add("connected-products");
        sections.add("subscription-history");
        ImageDimensions dimensions = new ImageDimensions();
        dimensions.cropped = force;
        ServiceManager.getInstance().sendUsageList(sections, 30000, dimensions, false, false, true, null, this);
    }

    /**
     * Fetches the settings page at url; its JSON is kept in response (success_url_settings).
     */
    public void openLocalSetting(String url) {
        showLoading();
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String tokenType = (String) EnumConverters.getStoredValue("token_type");
        ApiRepository.getClient(30000, 0, false).get(url, tokenType + " " + accessToken)
                .enqueue(new TaggedDispatcher(9, new SettingsCallback(this, 0)));
    }

    /**
     * Takes part in the event of item, with the options: success_event_set once the server answers
     * "done".
     */
    public void sendEvent(QuizItem item, HashMap options) {
        try {
            JSONObject meta = new JSONObject();
            for (Object entry : options.entrySet())
                meta.put((String) ((Map.Entry) entry).getKey(), String.valueOf(((Map.Entry) entry).getValue()));
            JSONObject event = new JSONObject();
            event.put("id", item.itemId);
            event.put("type", String.valueOf(item.type));
            event.put("code", item.code);
            event.put("meta", meta);
            showLoading();
            ApiRepository.submitSubscription(new JSONObject().put("data", event), new EventCallback(this, 0));
        } catch (JSONException e) {
            showError(EventCode.error_event_set, null);
        }
    }

    /**
     * Sends the notification token to the server, or unregisters the saved one when token is null,
     * on a worker thread; with progress, the screen sees loading, then code.
     */
    public void executeAction(String token, boolean withProgress, EventCode code) {
        new Thread(new NotificationTokenTask(this, withProgress, token, code)).start();
    }

    /**
     * The subscriber's supplementary info with this code, or null.
     */
    public static QuizItem findItem(String code) {
        for (Object info : (ArrayList) ServiceManager.getInstance().getItems().supplementaryInfos)
            if (code.equals(((QuizItem) info).code))
                return (QuizItem) info;
        return null;
    }

    /**
     * A change of the observed model; the flags say which parts changed.
     */
    public void onEvent(int event) {
    }

    /**
     * Unregisters from the observed model.
     */
    public void detach() {
    }

    @Override
    protected void onCleared() {
        detach();
    }
}
