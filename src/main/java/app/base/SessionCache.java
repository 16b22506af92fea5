/*
 * Holds one process-wide map of CacheEntry objects keyed by string, with the instance created on
 * the first getInstance call.
 */
package app.base;

import app.cache.CacheEntry;

import java.util.HashMap;

public final class SessionCache {

    public HashMap map;
    public static SessionCache instance;

    public static synchronized SessionCache getInstance() {
        if (instance == null)
            instance = new SessionCache();
        return instance;
    }

    public void put(String s, CacheEntry entry) {
        // The map is created on the first put, and putting an existing key replaces its entry.
        if (map == null)
            map = new HashMap();
        map.put(s, entry);
    }
}
