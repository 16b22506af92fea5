package text;

/**
 * Small string helpers shared by the hash and toString methods of the library copies.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * One step of a 31-based hash: (hash + text.hashCode()) * multiplier.
     */
    public static int hashStep(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }

    public static String appendAll(StringBuilder builder, String first, String last) {
        builder.append(first);
        builder.append(last);
        return builder.toString();
    }
}
