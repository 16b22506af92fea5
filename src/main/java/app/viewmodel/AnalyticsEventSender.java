/*
 * Builds one JSON request from a QuizItem and a map of options, adds device details from
 * android.os.Build, and submits it through ApiRepository with an EventCallback bound to this view
 * model. sendEvent nests the data as events, then params, then items: the item's type heads the
 * single event, its code and the send time go into the single params entry, and every option
 * becomes a string field of the single items object. Before submitting, it passes
 * EventCode.loading to state.f and shows loading. A JSONException ends the method without sending
 * anything.
 */
package app.viewmodel;

import android.os.Build;

import app.api.ApiRepository;
import app.services.EventCallback;
import app.channel.EventCode;
import app.json.QuizItem;
import app.services.BaseViewModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEventSender extends BaseViewModel {

    @Override
    public final void sendEvent(QuizItem info, HashMap options) {

        Date currentTime = new Date();

        try {
            JSONObject data = new JSONObject();
            data.put("id", info.itemId);
            JSONArray jGroup = new JSONArray();

            JSONArray itemsArray = new JSONArray();
            JSONObject jGroupObj = new JSONObject();
            jGroupObj.put("type", info.type);
            JSONArray paramsArray = new JSONArray();
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("code", info.code);
            paramsObj.put("eventTime", currentTime);

            JSONObject mparamsObj = new JSONObject();
            // Each key is cast to String and each value is stored as its toString(). A null value
            // therefore throws NullPointerException, which the JSONException catch does not
            // handle.
            for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
                mparamsObj.put((String) entry.getKey(), entry.getValue().toString());
            }
            itemsArray.put(mparamsObj);

            paramsObj.put("items", itemsArray);
            paramsArray.put(paramsObj);
            jGroupObj.put("params", paramsArray);
            jGroup.put(jGroupObj);
            data.put("events", jGroup);
            data.put("brand", Build.BRAND);
            data.put("device", Build.DEVICE);
            data.put("display", Build.PRODUCT);
            data.put("manufacturer", Build.MANUFACTURER);
            data.put("model", Build.MODEL);
            data.put("release", Build.VERSION.RELEASE);
            data.put("sdk", Build.VERSION.SDK_INT);
            state.f(EventCode.loading);
            showLoading();

            ApiRepository.getLazy().submitSubscription(data, new EventCallback(this, 0));
        } catch (JSONException e) {
        }

    }
}
