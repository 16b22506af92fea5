package scanconfig;

import android.os.Parcel;

/**
 * The barcode formats a scanner looks for.
 */
public class ScanOptions {
    public final int formats;

    public ScanOptions(int formats) {
        this.formats = formats;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(formats);
    }
}
