package app.util;

import androidx.collection.ArrayMap;

/**
 * The caches a ParcelWriter shares with its children: androidx's ArrayMap.
 */
public class IntCache extends ArrayMap {
    public IntCache(int capacity) {
        super(capacity);
    }
}
