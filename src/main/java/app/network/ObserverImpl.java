package app.network;

import androidx.lifecycle.MutableLiveData;

import calls.Call;

/** A live value fed by a call: its reply, or null on failure. */
public final class ObserverImpl extends MutableLiveData {
    public final Call call;

    public ObserverImpl(Call call) {
        this.call = call;
    }
}
