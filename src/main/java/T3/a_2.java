/*
 * Static checks that throw an IllegalArgumentException or IllegalStateException, with no message,
 * when a condition is false, plus a pass-through to the Android warning log.
 */
package T3;

/**
 * Argument checks (ExoPlayer's Assertions, renamed).
 */
public final class a_2 {
    private a_2() {
    }

    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void h(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }
}
