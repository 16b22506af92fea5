package app.services;

import androidx.lifecycle.B_2;
import androidx.lifecycle.U_2;

import org.json.JSONObject;

import app.channel.EventCode;

/**
 * Base of the app's view models. Every operation reports its progress and outcome as an EventCode
 * on one stream, state, which the screens observe (showResult / handleOperationState). Requests
 * finish on worker threads, so the stream is set through B_2.f, which posts from other threads.
 * Models observed through ServiceManager or RbtService register in their constructor, receive
 * onEvent(int) and unregister in detach, which runs when the view model is cleared.
 */
public class BaseViewModel extends U_2 {
    public final B_2 state = new B_2();
    /**
     * The last JSON answer kept by a callback (event or settings request).
     */
    public JSONObject response;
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
