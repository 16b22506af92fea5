package time;

import android.content.Context;
import android.icu.text.DateFormatSymbols;
import android.icu.text.SimpleDateFormat;
import android.icu.util.IslamicCalendar;
import android.icu.util.TimeZone;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helper: server dates are parsed with a pattern in a given zone, and dates are shown in
 * the device's language.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** Null when the text does not match the pattern. */
    public static Date parse(String text, String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(Date date, String pattern, String zone) {
        if (date == null) return "";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(date);
    }

    /** Today in the Hijri calendar, e.g. "1 Ramadan 1448", in the context's language. */
    public static String getHijriDate(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        SimpleDateFormat format = new SimpleDateFormat("d MMMM y", locale);
        format.setCalendar(new IslamicCalendar(locale));
        format.setDateFormatSymbols(new DateFormatSymbols(format.getCalendar(), locale));
        return format.format(new Date());
    }
}
