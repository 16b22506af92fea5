package n4;

import android.os.IBinder;

/** Play services' ObjectWrapper: g gives the wrapper behind a binder (null for none). */
public class b_2 implements a_2 {
    private final IBinder binder;

    public b_2(IBinder binder) {
        this.binder = binder;
    }

    public static a_2 g(IBinder binder) {
        if (binder == null) return null;
        return binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper") instanceof a_2
                ? (a_2) binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper")
                : new b_2(binder);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
