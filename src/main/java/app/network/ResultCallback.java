/*
 * Handles the reply to one ServiceManager request, and type selects which one: 0 an activation
 * order, 1 b-party info, 2 a PUK lookup, and any other value a payment order (postOrder passes 3).
 * Each successful parse writes its result onto the ServiceManager before calling showSuccess, so
 * observers reacting to the success read the new value. Transport errors and parse failures both
 * become showError calls on the BaseViewModel. Every path therefore ends in a success or error
 * report.
 */
package app.network;

import api.ResponseCallback;
import app.channel.EventCode;
import app.json.InvoiceSync;
import app.services.BaseViewModel;
import payment.errors.ErrorResult;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class ResultCallback implements ResponseCallback {
    /**
     * Fixed at construction; it selects both the error-mapping branch and the response parser.
     */
    public final int type;
    public final ServiceManager manager;
    public final BaseViewModel callback;

    /**
     * The type must match the request that was sent, since it decides how the JSON reply is read
     * and which event codes are reported.
     */
    public ResultCallback(ServiceManager serviceManager, BaseViewModel baseViewModel, int type) {
        this.type = type;
        this.manager = serviceManager;
        this.callback = baseViewModel;
    }

    @Override // ResponseCallback
    public final void onError(Exception exc) {
        // Every branch maps errors the same way: unknown host and both timeouts become
        // error_network, an ErrorResult keeps its own code, and anything else becomes
        // error_unknown.
        switch (this.type) {
            case 0:
                if ((exc instanceof UnknownHostException) || (exc instanceof SocketTimeoutException) || (exc instanceof TimeoutException)) {
                    this.callback.showError(EventCode.error_network, null);
                    return;
                } else if (exc instanceof ErrorResult) {
                    this.callback.showError(((ErrorResult) exc).code, null);
                    return;
                } else {
                    this.callback.showError(EventCode.error_unknown, null);
                    return;
                }
            case 1:
                if ((exc instanceof UnknownHostException) || (exc instanceof SocketTimeoutException) || (exc instanceof TimeoutException)) {
                    this.callback.showError(EventCode.error_network, null);
                    return;
                } else if (exc instanceof ErrorResult) {
                    this.callback.showError(((ErrorResult) exc).code, null);
                    return;
                } else {
                    this.callback.showError(EventCode.error_unknown, null);
                    return;
                }
            case 2:
                if ((exc instanceof UnknownHostException) || (exc instanceof SocketTimeoutException) || (exc instanceof TimeoutException)) {
                    this.callback.showError(EventCode.error_network, null);
                    return;
                } else if (exc instanceof ErrorResult) {
                    this.callback.showError(((ErrorResult) exc).code, null);
                    return;
                } else {
                    this.callback.showError(EventCode.error_unknown, null);
                    return;
                }
            default:
                if ((exc instanceof UnknownHostException) || (exc instanceof SocketTimeoutException) || (exc instanceof TimeoutException)) {
                    this.callback.showError(EventCode.error_network, null);
                    return;
                } else if (exc instanceof ErrorResult) {
                    this.callback.showError(((ErrorResult) exc).code, null);
                    return;
                } else {
                    this.callback.showError(EventCode.error_unknown, null);
                    return;
                }
        }
    }

    @Override // ResponseCallback
    public final void onJsonResponse(JSONObject parsedResponse) {
        // Fallback for parse failures in types 0, 2 and other; type 1 uses error_gift_gaming
        // instead.
        EventCode eventCode = EventCode.error_unknown;
        switch (this.type) {
            case 0:
                BaseViewModel baseViewModel = this.callback;
                try {
                    // order-id is only checked for presence; a reply without it is reported as
                    // error_unknown.
                    if (!parsedResponse.has("order-id")) {
                        throw new Exception();
                    }
                    // "form-url" is optional. When it is absent, formUrl keeps whatever it held,
                    // which is "" after postOrder. It is stored before success is reported, so
                    // the observers read this order's URL.
                    if (parsedResponse.has("form-url")) {
                        this.manager.formUrl = parsedResponse.getString("form-url");
                    }
                    baseViewModel.showSuccess(EventCode.success_activation_epayment);
                    return;
                } catch (Exception ignored) {
                    // Catches the Exception thrown for a missing order-id as well as any JSON
                    // error from getString.
                    baseViewModel.showError(eventCode, null);
                    return;
                }
            case 1:
                BaseViewModel baseViewModel2 = this.callback;
                EventCode eventCode2 = EventCode.error_gift_gaming;
                try {
                    // A missing data or attributes object throws and reports error_gift_gaming.
                    // included is optional and is passed as null when absent.
                    JSONObject attributes = parsedResponse.getJSONObject("data").getJSONObject("attributes");
                    this.manager.bPartyInfo = InvoiceSync.fromJson(attributes, parsedResponse.has("included") ? parsedResponse.getJSONArray("included") : null);
                    baseViewModel2.showSuccess(EventCode.success_get_b_party_info);
                    return;
                } catch (Exception ignored) {
                    baseViewModel2.showError(eventCode2, null);
                    return;
                }
            case 2:
                BaseViewModel baseViewModel3 = this.callback;
                try {
                    // getInt throws on a missing or non-numeric code, which ends in error_unknown.
                    // Example: code 200 with PUK stores it and reports success_get_puk; 200
                    // without PUK gives error_get_puk; 404 gives error_msisdn_get_puk; 500 gives
                    // error_get_puk.
                    int code = parsedResponse.getInt("code");
                    EventCode eventCode3 = EventCode.error_get_puk;
                    if (code == 200) {
                        if (parsedResponse.has("PUK")) {
                            parsedResponse.getString("PUK");
                            // Stored before success is reported, so observers read this lookup's
                            // PUK.
                            this.manager.puk = parsedResponse.getString("PUK");
                            baseViewModel3.showSuccess(EventCode.success_get_puk);
                            return;
                        }
                        baseViewModel3.showError(eventCode3, null);
                        return;
                    }
                    // Re-reads code, which is already known not to be 200 at this point.
                    if (parsedResponse.getInt("code") == 404) {
                        baseViewModel3.showError(EventCode.error_msisdn_get_puk, null);
                        return;
                    } else {
                        baseViewModel3.showError(eventCode3, null);
                        return;
                    }
                } catch (Exception ignored) {
                    baseViewModel3.showError(eventCode, null);
                    return;
                }
            default:
                BaseViewModel baseViewModel4 = this.callback;
                try {
                    // Same parsing as type 0, but success is reported as success_set_epayment.
                    // Because postOrder cleared formUrl, a reply lacking form-url leaves it empty.
                    if (!parsedResponse.has("order-id")) {
                        throw new Exception();
                    }
                    if (parsedResponse.has("form-url")) {
                        this.manager.formUrl = parsedResponse.getString("form-url");
                    }
                    baseViewModel4.showSuccess(EventCode.success_set_epayment);
                    return;
                } catch (Exception ignored) {
                    baseViewModel4.showError(eventCode, null);
                    return;
                }
        }
    }
}
