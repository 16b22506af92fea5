package app.flags;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a binder that has no local IFlagProvider implementation.
 */
public final class FlagProviderProxy implements IFlagProvider, IInterface {
    public final IBinder binder;

    public FlagProviderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
