package n4;

import android.os.IInterface;

/** Play services' IObjectWrapper: an object handed across a binder. */
public interface a_2 extends IInterface {
}
