package support;

/**
 * The R8 enum-unboxing helpers: an enum value is carried as an int, its ordinal plus one, and 0 stands
 * for null.
 */
public final class BitFlags {

    private BitFlags() {
    }

    /** The boxed values of an enum of n constants, in declaration order: 1 … n. */
    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }

    /** The ordinal of an unboxed value; 0 (null) throws as Enum.ordinal() would. */
    public static int ordinal(int value) {
        check(value);
        return value - 1;
    }

    public static void check(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
    }
}
