package remote;

import android.os.IInterface;

/**
 * An object handed across a binder (Play services' IObjectWrapper, renamed).
 */
public interface RemoteHandle extends IInterface {
}
