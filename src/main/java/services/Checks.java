/*
 * Throws a NullPointerException on null and otherwise returns the value, so the call can wrap an
 * expression inline.
 */
package services;

public final class Checks {
    private Checks() {
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
