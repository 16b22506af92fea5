/*
 * Sends Lottie warnings to logcat under the LOTTIE tag, and debug does nothing.
 */
package utils;

import android.util.Log;

/** Lottie's Logger. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void debug() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }
}
