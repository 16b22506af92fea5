/*
 * Holds DRM initialization data: an optional schema type plus SchemeData entries, which the array
 * constructor sorts with this object as the comparator. Equality, the cached hash and parcel
 * writing all follow the stored array order. The Parcel constructor reads the fields back in the
 * order writeToParcel writes them.
 */
package media.drm;

import platform.VersionInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

import player.MediaIds;

public final class DrmInitData implements Comparator<SchemeData>, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new ParcelableCreator(0);
    /**
     * 0 means the hash is not yet computed, so a hash that really is 0 is recomputed on every
     * call.
     */
    public int cachedHashCode;
    public final String schemaType;
    public final SchemeData[] schemeDatas;

    public final DrmInitData withSchemaType(String schemaType) {
        // The new instance shares the current array without cloning it, since copy is false.
        return VersionInfo.areEqual(this.schemaType, schemaType) ? this : new DrmInitData(schemaType, false, this.schemeDatas);
    }

    @Override
    public final int compare(SchemeData first, SchemeData second) {
        UUID uuid = MediaIds.DEFAULT_UUID;
        // An entry with the default UUID compares greater than the other entry unless both are
        // default; any other first entry uses natural UUID order.
        return uuid.equals(first.uuid) ? uuid.equals(second.uuid) ? 0 : 1 : first.uuid.compareTo(second.uuid);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DrmInitData.class != obj.getClass()) {
            return false;
        }
        DrmInitData drmInitData = (DrmInitData) obj;
        // Arrays.equals is order-sensitive and compares the entries with SchemeData.equals.
        return VersionInfo.areEqual(this.schemaType, drmInitData.schemaType) && Arrays.equals(this.schemeDatas, drmInitData.schemeDatas);
    }

    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            String type = this.schemaType;
            // The hash is 31 times the type hash, with 0 for null, plus the array hash.
            this.cachedHashCode = Arrays.hashCode(this.schemeDatas) + ((type == null ? 0 : type.hashCode()) * 31);
        }
        return this.cachedHashCode;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.schemaType);
        parcel.writeTypedArray(this.schemeDatas, 0);
    }

    public final int describeContents() {
        return 0;
    }

    public DrmInitData(String schemaType, boolean copy, SchemeData... datas) {
        this.schemaType = schemaType;
        // With copy true the caller's array is cloned before sorting, so its order stays
        // untouched; otherwise it is sorted in place.
        SchemeData[] array = copy ? (SchemeData[]) datas.clone() : datas;
        this.schemeDatas = array;
        int length = array.length;
        Arrays.sort(array, this);
    }

    public DrmInitData(Parcel parcel) {
        this.schemaType = parcel.readString();
        // Entries keep the order they were written in, because this constructor does not sort.
        SchemeData[] datas = (SchemeData[]) parcel.createTypedArray(SchemeData.CREATOR);
        int sdkInt = VersionInfo.sdkInt;
        this.schemeDatas = datas;
        int length = datas.length;
    }
}
