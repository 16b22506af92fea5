/*
 * Runnable that either registers a given push-notification token or, when the token is null, asks
 * the server to unregister the stored one and records the outcome in encrypted preferences. The
 * unregister request runs synchronously inside run(). With withProgress set, it shows loading
 * first and then a success event carrying resultMessage, whichever branch ran and even when
 * unregistering failed.
 */
package app.services;

import app.helpers.EnumConverters;

import app.api.ApiRepository;

import app.channel.EventCode;

import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;

import services.HttpClient;

import app.util.AppUtils;

import android.content.SharedPreferences;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import java.util.HashMap;

import org.json.JSONObject;

import text.TextUtils2;

public final class NotificationTokenTask
  implements Runnable
{
  public final BaseViewModel callback;
  public final boolean withProgress;
  public final String token;
  public final EventCode resultMessage;

  public NotificationTokenTask(BaseViewModel callback, boolean withProgress, String token, EventCode resultMessage)
  {
    this.callback = callback;
    this.withProgress = withProgress;
    this.token = token;
    this.resultMessage = resultMessage;
  }

  @Override
  public final void run()
  {
    if (this.withProgress) this.callback.showLoading();

    if (this.token != null)
      ApiRepository.getShared().registerNotificationToken(this.token);
    else {
      ApiRepository.getShared();

      // Without a new token, the stored one is unregistered on the server
      String mobileNumber = (String)AppUtils.getSavedPreference(AppDelegate.getInstance().getApplicationContext(), "mobileNumber");
      String accessToken = (String)EnumConverters.getStoredValue("access_token");
      String tokenType = (String)EnumConverters.getStoredValue("token_type");
      Object storedToken = EnumConverters.getStoredValue("notification_token");
      // Anything other than a stored String becomes null, and that null is sent as the token
      // parameter.
      String notificationToken = storedToken instanceof String ? storedToken.toString() : null;
      try
      {
        HashMap params = new HashMap();
        params.put("os", "android");
        params.put("token", notificationToken);
        // The mobile number fills the format string's placeholder, and os and token are appended
        // as a query string.
        String url = String.format(Constants.getInstance().F04ab60bc(), mobileNumber) + "?" + TextUtils2.toQueryString(params);
        RequestBody body = RequestBodyFactory.create(MediaType.parse("application/json"), "");
        // The third argument joins the token type and access token with a space; for example, type
        // "T" and token "x" give "T x".
        Object responseBody = ((HttpClient)com.bumptech.glide.ServiceFactory.build(10000, 0, false, true).create(HttpClient.class))
          .post(url, body, tokenType + " " + accessToken).execute().body;
        String response = responseBody != null ? (String)responseBody : "";
        // A null body becomes "", which fails JSON parsing and so lands in the catch, just like a
        // reply whose code isn't 200.
        if (new JSONObject(response).getInt("code") != 200) {
          throw new Exception();
        }

        // The stored token is removed and the status set to disabled only after a 200 reply. Any
        // exception leaves the token in place and records disabled_not_send instead.
        SharedPreferences preferences = AppUtils.getSavedEncryptedPrefs(AppDelegate.getInstance().getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains("notification_token")) {
          editor.remove("notification_token");
        }
        editor.commit();
        AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "notification_status", "disabled");
      }
      catch (Exception e)
      {
        AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "notification_status", "disabled_not_send");
      }
    }

    if (this.withProgress) this.callback.showSuccess(this.resultMessage);
  }
}
