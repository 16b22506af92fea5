package binder;

import android.os.IBinder;

/** Play services stub proxy: a remote binder and its interface descriptor. */
public final class BinderHandle {
    public final IBinder remote;
    public final String descriptor;

    public BinderHandle(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
