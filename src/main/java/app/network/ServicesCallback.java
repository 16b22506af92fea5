/*
 * Handles the reply to a request for a tone category's services. The JSON's data.attributes object
 * is merged into the category, or the whole reply when that path is missing. RbtService is then
 * notified and the view model's loading state ends. An exception during the merge is reported as
 * an unknown error, and request failures map to network, server-code or unknown errors.
 */
package app.network;

import api.ResponseCallback;

import app.channel.EventCode;
import app.tones.ToneCategory;
import app.viewmodel.RbtServicesViewModel;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import payment.errors.ErrorResult;

/**
 * The callback of a category's available ring-back-tone services (kind 5): the reply's tones join
 * the category, RbtService's observers hear it (18), and the model's request count goes down.
 */
public final class ServicesCallback implements ResponseCallback {
    public final RbtService service;
    public final ToneCategory category;
    public final RbtServicesViewModel listener;
    public final int kind;

    public ServicesCallback(RbtService service, ToneCategory category, RbtServicesViewModel listener, int kind) {
        this.service = service;
        this.category = category;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onJsonResponse(JSONObject json) {
        try {
            JSONObject data = json.optJSONObject("data");
            // optJSONObject gives null for an absent or non-object key, so
            // {"data":{"attributes":{}}} uses the inner object, while a reply without data falls
            // back to json itself.
            JSONObject attributes = data != null ? data.optJSONObject("attributes") : null;
            category.mergeTones(attributes != null ? attributes : json);
            service.notifyUpdate(18);
            listener.hideLoading();
        } catch (Exception e) {
            listener.showError(EventCode.error_unknown, null);
        }
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            listener.showError(EventCode.error_network, null);
        } else if (e instanceof ErrorResult) {
            // Only the server's code reaches the screen here; its message is dropped.
            listener.showError(((ErrorResult) e).code, null);
        } else {
            listener.showError(EventCode.error_unknown, null);
        }
    }
}
