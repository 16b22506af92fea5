package state;

import android.os.Parcelable;

/**
 * Saved state kept in a Bundle.
 */
public interface ParcelState extends Parcelable {
}
