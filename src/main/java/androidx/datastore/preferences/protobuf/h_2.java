/*
 * Static helpers for joining a message to a value and building small string HashMaps.
 */
package androidx.datastore.preferences.protobuf;

import java.util.HashMap;

/**
 * Outlined helpers: a message with a value appended, and small parameter maps.
 */
public final class h_2 {
    private h_2() {
    }

    public static String m(String message, Object value) {
        // Uses string conversion, so a null value appends "null".
        return message + value;
    }

    public static HashMap<String, String> o(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> p(String key, String value, String key2, String value2) {
        // If key2 equals key, the second value replaces the first and one entry remains.
        HashMap<String, String> map = o(key, value);
        map.put(key2, value2);
        return map;
    }
}
