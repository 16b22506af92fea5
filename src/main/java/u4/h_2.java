package u4;

import android.os.IInterface;
import android.os.Parcel;

/** Play services' parcel helper: b writes an interface as its binder (null stays null). */
public final class h_2 {
    private h_2() {
    }

    public static void b(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
