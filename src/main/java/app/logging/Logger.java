/*
 * Static helper that forwards error messages and throwables to Android's error log.
 */
package app.logging;

import android.util.Log;

/** ExoPlayer's Log. */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
