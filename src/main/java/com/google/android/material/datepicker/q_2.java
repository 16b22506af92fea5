package com.google.android.material.datepicker;

/**
 * The month pages' adapter (material MonthsPagerAdapter): d holds the bounds its pages count from.
 */
public final class q_2 {
    public final b_2 d;

    public q_2(b_2 constraints) {
        this.d = constraints;
    }
}
