/*
 * Handles network-service settings for the subscriber. set5gEnabled sends an authenticated JSON
 * POST with a single 5G-Enabled attribute, and the reply or any local failure goes to a
 * ToggleHandler bound to this view model and the requested state. showSuccess wipes the encrypted
 * preferences on a logout success before the base class reacts. Unlike every other view model in
 * this package, it registers with no observer service.
 */
package app.viewmodel2;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.json.PaymentOption;
import app.json.Usage2;
import app.network.ServiceManager;
import app.network.ToggleHandler;
import app.core.TaggedDispatcher;
import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;
import payment.errors.ErrorResult;
import app.services.BaseViewModel;
import app.util.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.B_2;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class NetworkViewModel extends BaseViewModel {
    public PaymentOption session;
    /**
     * getSubscriberId casts the value held here to Usage2.
     */
    public B_2 profileLive;

    @Override
    public final void showSuccess(EventCode eventCode) {
        // Clearing runs before super.showSuccess, so the base handling already sees empty
        // encrypted preferences. apply updates them in memory at once and writes them to disk in
        // the background.
        if( EventCode.success_logout.equals(eventCode)){
            SharedPreferences sharedPreferences = AppUtils.getSavedEncryptedPrefs(AppDelegate.getInstance().getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
        super.showSuccess(eventCode);
    }

    /**
     * A missing holder value, a value that is not a Usage2, a null payment or a null profileLive
     * each end in the catch and yield an empty string instead of an exception.
     */
    public final String getSubscriberId() {
        String result;
        try {
            // The explicit throw sends an empty holder into the same fallback as every other
            // failure.
            if (profileLive.d() == null){
                throw new Exception();
            }
            result = ((Usage2) profileLive.d()).payment.code;
        } catch (Exception e){
            result = "";
        }
        return result;
    }

    public final void set5gEnabled(boolean activate) {

        ServiceManager.getInstance();
        // Loading is shown first, even when the request is then refused for a missing number.
        showLoading();

        // The attributes are copied from this map. With its single key, the isEmpty guard below
        // always passes.
        HashMap data = new HashMap();
        data.put("5G-Enabled", activate);

        ApiRepository.getLazy();
        ToggleHandler toggleHandler =
                new ToggleHandler(this, activate);

        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        if (mobileNumber == null) {
            toggleHandler.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }
        // Any exception while building the JSON, the body or the URL, or while queuing the call,
        // goes to toggleHandler.onError instead of propagating.
        try {
            JSONObject resource = new JSONObject();
            resource.put("type", "network-service");
            JSONObject attributes = new JSONObject();
            if (!data.isEmpty()) {
                for (String key : (Set<String>) data.keySet()) {
                    attributes.put(key, data.get(key));
                }
                resource.put("attributes", attributes);
            }
            JSONObject body = new JSONObject();
            body.put("data", resource);
            RequestBody requestBody = RequestBodyFactory.create(MediaType.parse("application/json"), body.toString());
            // The number is formatted into the Constants pattern with the /network-service suffix.
            // The client is built with 0 and false where the family-share GET passes 43200 and
            // true.
            String url = String.format(Constants.getInstance().Fe0c2ae9e(), mobileNumber, "/network-service");
            ApiRepository.getClient(30000, 0, false)
                    .post(url, requestBody, tokenType + " " + accessToken)
                    .enqueue(new TaggedDispatcher(9, toggleHandler));
        } catch (Exception e) {
            toggleHandler.onError(e);
        }
    }
}
