/*
 * One DRM scheme entry: a UUID, an optional MIME type, a license URL and optional data bytes. It
 * is compared by value, hashed once into cachedHashCode, and written to a Parcel in a fixed order
 * that the Parcel constructor reads back.
 */
package media.drm;

import platform.VersionInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

import text.StringUtil;

public final class SchemeData implements Parcelable {
    public static final Parcelable.Creator<SchemeData> CREATOR = new ParcelableCreator(1);
    public final byte[] data;
    public int cachedHashCode;
    public final String licenseUrl;
    public final String mimeType;
    public final UUID uuid;

    public SchemeData(UUID uuid, String mimeType, String url, byte[] data) {
        // Calling getClass() on a null uuid or url throws NullPointerException, so both are
        // required, while mimeType and data may be null.
        uuid.getClass();
        this.uuid = uuid;
        this.mimeType = mimeType;
        url.getClass();
        this.licenseUrl = url;
        this.data = data;
    }

    public final boolean equals(Object obj) {
        // instanceof is false for null, so no entry ever equals null.
        if (!(obj instanceof SchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        SchemeData schemeData = (SchemeData) obj;
        String otherMimeType = schemeData.mimeType;
        return VersionInfo.areEqual(this.mimeType, otherMimeType) && VersionInfo.areEqual(this.licenseUrl, schemeData.licenseUrl) && VersionInfo.areEqual(this.uuid, schemeData.uuid) && Arrays.equals(this.data, schemeData.data);
    }

    public final int hashCode() {
        // 0 marks an uncomputed hash, so a real hash of 0 is recomputed on each call. The hash
        // combines the UUID, the MIME type (0 when null), the URL and the data bytes.
        if (this.cachedHashCode == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String type = this.mimeType;
            this.cachedHashCode = Arrays.hashCode(this.data) + StringUtil.hashStep(this.licenseUrl, (hashCode + (type == null ? 0 : type.hashCode())) * 31, 31);
        }
        return this.cachedHashCode;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        UUID uuid = this.uuid;
        // The UUID is written as two longs, most significant bits first.
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.mimeType);
        parcel.writeString(this.licenseUrl);
        parcel.writeByteArray(this.data);
    }

    public final int describeContents() {
        return 0;
    }

    public SchemeData(Parcel parcel) {
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant bits, matching writeToParcel.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.mimeType = parcel.readString();
        String url = parcel.readString();
        int sdkInt = VersionInfo.sdkInt;
        this.licenseUrl = url;
        this.data = parcel.createByteArray();
    }
}
