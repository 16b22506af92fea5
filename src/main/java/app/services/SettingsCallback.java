/*
 * Maps API outcomes onto BaseViewModel events, with two behaviours picked by mode. Mode 0 stores
 * the reply and reports success_url_settings, and on error only hides the loading state. Any other
 * mode reports success_submit_new_request, or an error event chosen by the exception type.
 */
package app.services;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import app.channel.EventCode;

import api.ResponseCallback;

import payment.errors.ErrorResult;

import payment.errors.UnauthorizedError;

public final class SettingsCallback
  implements ResponseCallback
{
  public final int mode;
  public final BaseViewModel listener;

  public SettingsCallback(BaseViewModel listener, int mode)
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
        this.listener.showSuccess(EventCode.success_url_settings);
      } catch (Exception ignored) {
        this.listener.hideLoading();
      }
      break;
    default:
      this.listener.showSuccess(EventCode.success_submit_new_request);
    }
  }

  @Override
  public final void onError(Exception exception) {
    switch (this.mode) {
    case 0:
      // Mode 0 raises no error event here.
      this.listener.hideLoading();

      break;
    default:
      // Unknown host and both timeout types share error_network; an ErrorResult passes on its own
      // code.
      if ((exception instanceof UnknownHostException)) this.listener.showError(EventCode.error_network, null);
      else if (((exception instanceof SocketTimeoutException)) || ((exception instanceof TimeoutException))) this.listener.showError(EventCode.error_network, null);
      else if ((exception instanceof UnauthorizedError)) this.listener.showError(EventCode.error_unauthorized, null);
      else if ((exception instanceof ErrorResult)) this.listener.showError(((ErrorResult)exception).code, null); else
        this.listener.showError(EventCode.error_unknown, null);
    }
  }
}
