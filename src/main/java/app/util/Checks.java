/*
 * Static helpers: checkState throws an IllegalStateException without message when false, and
 * logError writes to Android's error log.
 */
package app.util;

import android.util.Log;

/** ExoPlayer's Assertions and Log. */
public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
