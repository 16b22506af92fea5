package v;

/**
 * Small shared helpers: e joins two strings, c moves from start towards end by a fraction.
 */
public final class a_2 {
    private a_2() {
    }

    public static String e(String first, String second) {
        return first + second;
    }

    // (end - start) * fraction + base; callers pass start again as base, so 0 gives start.
    public static float c(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
