package api;

import org.json.JSONObject;

/**
 * What an HTTP call reports to, through TaggedDispatcher kind 9: the JSON of a 200 reply, or the
 * error that the reply's code maps to.
 */
public interface ResponseCallback {
    void onJsonResponse(JSONObject json);

    void onError(Exception exception);
}
