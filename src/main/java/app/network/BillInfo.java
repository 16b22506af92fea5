/*
 * Turns the reply of a purchase request into a view-model event. On a JSON answer it hands the
 * reply to ServiceManager.parseCardAmount, then reports the code given at construction through
 * showSuccess. On failure it maps the exception to an EventCode for showError, and only the
 * ErrorResult branch forwards a server message.
 */
package app.network;

import api.ResponseCallback;

import app.channel.EventCode;
import app.services.BaseViewModel;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import payment.errors.ErrorResult;
import payment.errors.UnauthorizedError;

/**
 * The callback of a product purchase (ServiceManager.subscribeProduct, kind 6): the reply's card
 * amount (a scratch-card recharge) goes to ServiceManager, then the code the caller asked for is
 * shown.
 */
public final class BillInfo implements ResponseCallback {
    public final ServiceManager manager;
    public final EventCode code;
    public final BaseViewModel listener;
    public final int kind;

    public BillInfo(ServiceManager manager, EventCode code, BaseViewModel listener, int kind) {
        this.manager = manager;
        this.code = code;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onJsonResponse(JSONObject json) {
        // Runs before showSuccess, so an exception thrown while parsing escapes before any success
        // is reported.
        ServiceManager.parseCardAmount(manager, json);
        listener.showSuccess(code);
    }

    @Override
    public void onError(Exception e) {
        // Unreachable hosts and both kinds of timeout count as one network error and are checked
        // before the other types.
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            listener.showError(EventCode.error_network, null);
        } else if (e instanceof UnauthorizedError) {
            listener.showError(EventCode.error_unauthorized, null);
        } else if (e instanceof ErrorResult) {
            // The server's own code and message pass through unchanged.
            listener.showError(((ErrorResult) e).code, ((ErrorResult) e).message);
        } else {
            listener.showError(EventCode.error_unknown, null);
        }
    }
}
