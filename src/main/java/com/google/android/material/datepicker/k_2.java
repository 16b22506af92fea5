package com.google.android.material.datepicker;

import android.view.View;

/**
 * The material calendar's header toggle (base.ActionClickListener kind 2): s0 switches between
 * the day grid and the year list.
 */
public final class k_2 {
    public View dayFrame;
    public View yearFrame;

    public final void s0() {
        boolean days = dayFrame != null && dayFrame.getVisibility() == View.VISIBLE;
        if (dayFrame != null) dayFrame.setVisibility(days ? View.GONE : View.VISIBLE);
        if (yearFrame != null) yearFrame.setVisibility(days ? View.VISIBLE : View.GONE);
    }
}
