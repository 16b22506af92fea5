package text;

import java.util.Locale;

/** Text helpers for display: capitalised labels and phone numbers in their national form. */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /** The text with its first letter in upper case ("janv. 2025" gives "Janv. 2025"). */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * The number in its national form: separators dropped, and an international prefix
     * ("+213", "00213" or "213" before nine digits) replaced by the trunk "0".
     */
    public static String formatPhoneNumber(String number) {
        if (number == null) return "";
        String digits = number.replaceAll("[\\s\\-().]", "");
        if (digits.startsWith("+")) digits = digits.substring(1);
        else if (digits.startsWith("00")) digits = digits.substring(2);
        if (digits.startsWith("213") && digits.length() == 12) digits = "0" + digits.substring(3);
        return digits;
    }
}
