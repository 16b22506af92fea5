package common;

import app.network.QuizResponseCallback;
import app.services.BaseViewModel;

import org.json.JSONObject;

/**
 * Runs on the thread QuizResponseCallback starts for the ring-back-tone reply (kind 2): the reply
 * is kept as RbtService's last reply, the subscriptions count as loaded, and the view model stops
 * loading. Reading the tone lists out of it belongs to the ring-back-tone screens.
 */
public final class ResponseTask implements Runnable {
    public final QuizResponseCallback callback;
    public final JSONObject data;
    public final BaseViewModel listener;
    public final int kind;

    public ResponseTask(QuizResponseCallback callback, JSONObject data, BaseViewModel listener, int kind) {
        this.callback = callback;
        this.data = data;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.service.cache.payload = data;
        callback.service.subscriptionsLoaded = true;
        listener.hideLoading();
    }
}
