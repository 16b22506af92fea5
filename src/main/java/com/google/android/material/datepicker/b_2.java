package com.google.android.material.datepicker;

/**
 * The calendar's bounds (material CalendarConstraints): i is the first month it shows.
 */
public final class b_2 {
    public final m_2 i;

    public b_2(m_2 start) {
        this.i = start;
    }
}
