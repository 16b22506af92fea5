package app.cache;

/** An entry of the session cache (SessionCache). */
public final class CacheEntry {
}
