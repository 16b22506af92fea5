package com.google.android.material.datepicker;

import java.util.Calendar;

/**
 * One month of the calendar (material Month): i is its first day in UTC; g counts the months
 * from this one to another.
 */
public final class m_2 {
    public final Calendar i;

    public m_2(Calendar rawCalendar) {
        rawCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.i = u_2.a(rawCalendar);
    }

    public final int g(m_2 other) {
        return (other.i.get(Calendar.YEAR) - i.get(Calendar.YEAR)) * 12
                + other.i.get(Calendar.MONTH) - i.get(Calendar.MONTH);
    }
}
