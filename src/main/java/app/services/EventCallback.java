/*
 * Turns the outcome of an API call into a success or error event on a BaseViewModel, choosing the
 * branch by the mode fixed at construction. On a reply, mode 0 stores it on the listener and
 * requires status "done". Modes 1 and 2 report success without reading the reply, and any other
 * mode checks for an integer status of 200 or 403. onError maps the exception type to an event
 * code per mode, with unknown host and timeouts sharing error_network.
 */
package app.services;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import app.channel.EventCode;

import api.ResponseCallback;

import payment.errors.ErrorResult;

import payment.errors.GiftScanException;

import payment.errors.UnauthorizedError;

public final class EventCallback
  implements ResponseCallback
{
  public final int mode;
  public final BaseViewModel listener;

  public EventCallback(BaseViewModel listener, int mode)
  {
    this.mode = mode;
    this.listener = listener;
  }

  @Override
  public final void onJsonResponse(JSONObject result) {
    switch (this.mode) {
    case 0:
      try {
        this.listener.response = result;
        // The reply is stored before it is checked. A missing status, a status other than "done"
        // or a JSON type error falls to the catch and reports error_unknown.
        if ((result.has("status")) && (result.getString("status").equals("done")))
          this.listener.showSuccess(EventCode.success_event_set);
        else
          throw new Exception();
      }
      catch (Exception e) {
        this.listener.showError(EventCode.error_unknown, null);
      }
      break;
    case 1:
      try {
        this.listener.showSuccess(EventCode.success_set_language);
      } catch (Exception ignored) {
        this.listener.showError(EventCode.error_set_language, null);
      }
      break;
    case 2:
      this.listener.showSuccess(EventCode.success_push_response);
      break;
    default:
      try {
        // Status 200 succeeds and 403 reports error_gift_scan. Any other status, a missing one or
        // one that can't be read as an int ends in error_gift_gaming through the catch.
        if ((result.has("status")) && (result.getInt("status") == 200)) {
          this.listener.showSuccess(EventCode.success_gift_scan);
        }
        else if ((result.has("status")) && (result.getInt("status") == 403)) {
          this.listener.showError(EventCode.error_gift_scan, null);
        }
        else
          throw new Exception();
      }
      catch (Exception e) {
        this.listener.showError(EventCode.error_gift_gaming, null);
      }
    }
  }

  @Override
  public final void onError(Exception exception) {
    switch (this.mode) {
    case 0:
      // Mode 0 hides the loading state before reporting; the other modes report without doing so.
      this.listener.hideLoading();
      this.listener.showError(EventCode.error_event_set, null);

      break;
    case 1:
      if ((exception instanceof UnknownHostException)) this.listener.showError(EventCode.error_network, null);
      else if ((exception instanceof ErrorResult)) this.listener.showError(((ErrorResult)exception).code, null); else
        this.listener.showError(EventCode.error_set_language, null);
      break;
    case 2:
      if ((exception instanceof UnknownHostException)) this.listener.showError(EventCode.error_network, null);
      else if (((exception instanceof SocketTimeoutException)) || ((exception instanceof TimeoutException))) this.listener.showError(EventCode.error_network, null);
      else if ((exception instanceof UnauthorizedError)) this.listener.showError(EventCode.error_unauthorized, null);
      else if ((exception instanceof ErrorResult)) this.listener.showError(((ErrorResult)exception).code, null); else
        this.listener.showError(EventCode.error_unknown, null);
      break;
    default:
      if ((exception instanceof UnknownHostException)) this.listener.showError(EventCode.error_network, null);
      else if (((exception instanceof SocketTimeoutException)) || ((exception instanceof TimeoutException))) this.listener.showError(EventCode.error_network, null);
      else if ((exception instanceof ErrorResult)) this.listener.showError(((ErrorResult)exception).code, null);
      else if ((exception instanceof GiftScanException))
        this.listener.showError(EventCode.error_gift_scan, null);
      else
        this.listener.showError(EventCode.error_gift_gaming, null);
    }
  }
}
