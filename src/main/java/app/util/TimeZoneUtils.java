package app.util;

import android.icu.util.TimeZone;

/**
 * The calendar's zone: month titles are computed and formatted in UTC.
 */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    public static TimeZone getTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
