package parcel;

import android.os.Parcel;

/** Play services SafeParcelable: writes itself to a parcel. */
public interface ParcelableData {
    void writeToParcel(Parcel parcel, int flags);
}
