package v4;

import android.os.Binder;

/**
 * Base of the binder stubs of Play services interfaces.
 */
public abstract class BaseStub extends Binder {
}
