package rest;

import calls.Call;
import calls.Response;

/** Retrofit's Callback under the app's name. */
public interface HttpCallback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, Throwable t);
}
