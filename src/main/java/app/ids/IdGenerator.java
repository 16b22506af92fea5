package app.ids;

import java.security.SecureRandom;

/**
 * Random request ids: letters and digits.
 */
public final class IdGenerator {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdGenerator() {
    }

    /** An id of the given length. */
    public static String generate(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) id.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return id.toString();
    }
}
