/*
 * Holds the callback mode constants; the class cannot be instantiated.
 */
package app.callbacks;

/** The callback modes. */
public final class CallbackRegistry {
    public static final int DEFAULT_MODE = 0;

    private CallbackRegistry() {
    }
}
