/*
 * Feeds an option's key bytes and value into a cache-key digest.
 */
package resource;

import java.security.MessageDigest;

/** Glide Option.CacheKeyUpdater. */
public interface KeyDigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
