/*
 * Replaces the linear node scan with a hash lookup by key, and keeps that index in step on
 * removal.
 */
package app.collections;

import java.util.HashMap;

public final class FastIterableMap extends SafeIterableMap {
    public final HashMap lookup = new HashMap();

    @Override
    public final Node findEntry(Object key) {
        return (Node) lookup.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object removed = super.remove(key);
        // Runs after super.remove, because super.remove finds the node through findEntry, which
        // reads this index.
        lookup.remove(key);
        return removed;
    }
}
