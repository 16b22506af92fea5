/*
 * Wraps a retrofit2.Call in the app's own Call, HttpRequest and Response types. Both execute and
 * enqueue turn each retrofit2.Response into a Response. On the asynchronous path the HttpCallback
 * receives this wrapper rather than retrofit's inner call.
 */
package calls;

import http.HttpRequest;

import java.io.IOException;

import rest.HttpCallback;

/**
 * Retrofit's Call under the app's name: wraps a real retrofit2.Call. Replies reach an
 * HttpCallback on OkHttp's dispatcher thread.
 */
public final class Call<T> {
    private final retrofit2.Call<T> call;

    public Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    public HttpRequest request() {
        return new HttpRequest(call.request());
    }

    public Response execute() throws IOException {
        return new Response(call.execute());
    }

    public void enqueue(final HttpCallback callback) {
        // The callback is given this wrapper, never retrofit's own call c, on both success and
        // failure.
        final Call<T> self = this;
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(self, new Response(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(self, t);
            }
        });
    }
}
