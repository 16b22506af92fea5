/*
 * One creator for two parcelable types: type 0 builds DrmInitData objects and arrays, and any
 * other value builds SchemeData; DrmInitData.CREATOR passes 0 and SchemeData.CREATOR passes 1.
 */
package media.drm;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int type;

    public ParcelableCreator(int parcelableType) {
        this.type = parcelableType;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (this.type != 0) {
            return new SchemeData(parcel);
        }
        return new DrmInitData(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        if (this.type != 0) {
            return new SchemeData[size];
        }
        return new DrmInitData[size];
    }
}
