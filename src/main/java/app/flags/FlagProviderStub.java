/*
 * Turns a binder into an IFlagProvider. A null binder yields null, a local object registered under
 * the descriptor is returned directly, and any other binder is wrapped in a FlagProviderProxy.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

import v4.BaseStub;

public abstract class FlagProviderStub extends BaseStub implements IFlagProvider {
    public static IFlagProvider asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
            return (IFlagProvider) (localInterface instanceof IFlagProvider ? localInterface : new FlagProviderProxy(binder));
        }
    }
}
