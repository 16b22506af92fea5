package app.parcel;

import app.util.IntCache;

/**
 * Writes and reads keyed fields of a parcel (androidx VersionedParcel, renamed); the caches are
 * shared by a writer and its children.
 */
public abstract class BaseParcelWriter {
    public final IntCache keyCache;
    public final IntCache sizeCache;
    public final IntCache valueCache;

    public BaseParcelWriter(IntCache keyCache, IntCache sizeCache, IntCache valueCache) {
        this.keyCache = keyCache;
        this.sizeCache = sizeCache;
        this.valueCache = valueCache;
    }

    public abstract BaseParcelWriter beginChild();

    public abstract boolean hasKey(int key);

    public abstract void writeKey(int key);
}
