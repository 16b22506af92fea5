/*
 * A singleton: the constructor is private, so INSTANCE is the only value.
 */
package base;

/** Kotlin's Unit. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
