package com.google.firebase;

/** Stand-in for Firebase common's registrar: only the value cleaning the app calls. */
public final class FirebaseCommonRegistrar {
    /** Makes a value safe for a user-agent entry: spaces and slashes become underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
