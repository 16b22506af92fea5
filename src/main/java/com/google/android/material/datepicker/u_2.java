package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The calendar's UTC date helpers (material UtcDates): a holds the time source (null for the
 * system clock); a(Calendar) gives a UTC copy of a calendar's day at midnight.
 */
public final class u_2 {
    public static final AtomicReference a = new AtomicReference();

    private u_2() {
    }

    public static Calendar a(Calendar rawCalendar) {
        Calendar inUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (rawCalendar != null)
            inUtc.setTimeInMillis(rawCalendar.getTimeInMillis());
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(inUtc.get(Calendar.YEAR), inUtc.get(Calendar.MONTH), inUtc.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
