/*
 * Writes and scans keyed fields in an Android Parcel, where each field begins with an int size
 * followed by an int key. writeKey opens a new field and back-patches the size of the field opened
 * before it, using the header offsets kept in offsets. hasKey walks the headers forward from
 * position until end. beginChild makes a nested writer that shares the same Parcel and caches and
 * adds two spaces to the prefix.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.util.IntCache;

public final class ParcelWriter extends BaseParcelWriter {

    public final int start;
    public final int end;
    public final String prefix;
    public final Parcel parcel;
    /**
     * Maps each written key to the parcel offset of its header, so writeKey can go back and patch
     * the size.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public int position;
    /**
     * openKey is -1 until the first writeKey; readKey stays -1 until hasKey reads a header.
     */
    public int openKey = -1;
    public int readKey = -1;

    public ParcelWriter(final Parcel parcel) {
        // The writer covers the range from the current data position to the data size, with an
        // empty prefix and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntCache(0), new IntCache(0), new IntCache(0));
    }

    public ParcelWriter(Parcel parcel, int start, int end, String prefix, IntCache keyCache, IntCache sizeCache, IntCache valueCache) {
        super(keyCache, sizeCache, valueCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = this.start;
        this.prefix = prefix;
    }

    @Override
    public final ParcelWriter beginChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int childEnd = this.position;
        if (childEnd == this.start) {
            childEnd = this.end;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.prefix);
        builder.append("  ");
        return new ParcelWriter(parcel, dataPosition, childEnd, builder.toString(), super.keyCache, super.sizeCache, super.valueCache);
    }

    // Each field is stored as a (size, key) header; skip forward field by field
    // until the key is found or a larger key has been passed.
    @Override
    public final boolean hasKey(final int key) {
        while (true) {
            if (this.position < this.end) {
                int current = this.readKey;
                if (current == key) {
                    return true;
                } else if (String.valueOf(current).compareTo(String.valueOf(key)) > 0) {
                    return false;
                } else {
                    Parcel parcel = this.parcel;
                    parcel.setDataPosition(this.position);
                    int size = parcel.readInt();
                    this.readKey = parcel.readInt();
                    // The stored size is measured from the header start, so adding it lands on the
                    // next header.
                    this.position += size;
                }
            } else {
                // Once the range is used up, only the last header read can match.
                return this.readKey == key;
            }
        }
    }

    // Patches the size of the previously open field before writing the new field's header.
    @Override
    public final void writeKey(final int key) {
        int previousKey = this.openKey;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (previousKey >= 0) {
            int previousStart = sparseIntArray.get(previousKey);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(previousStart);
            // The size counts the 8 header bytes. A header at offset 100 with the next key written
            // at 120 gets the size 20.
            parcel.writeInt(dataPosition - previousStart);
            parcel.setDataPosition(dataPosition);
        }
        this.openKey = key;
        sparseIntArray.put(key, parcel.dataPosition());
        // The size stays 0 until a later writeKey patches it.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
