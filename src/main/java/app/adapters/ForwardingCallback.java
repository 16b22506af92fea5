package app.adapters;

import app.network.ObserverImpl;

import calls.Call;
import calls.Response;

import rest.HttpCallback;

/** Hands a call's reply (or null on failure) on to the live value observing it. */
public final class ForwardingCallback implements HttpCallback {
    public final int kind;
    public final ObserverImpl observer;

    public ForwardingCallback(int kind, ObserverImpl observer) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void onResponse(Call call, Response response) {
        observer.postValue(response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        observer.postValue(null);
    }
}
