/*
 * Throws IllegalStateException carrying the message whenever state is false; otherwise returns
 * without effect.
 */
package checks;

/** Play services Preconditions.checkState. */
public final class StateChecks {
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
