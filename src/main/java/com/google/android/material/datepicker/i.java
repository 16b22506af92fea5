package com.google.android.material.datepicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The month calendar (material MaterialCalendar): n0 the month pages, j0 the month shown, s0 its
 * title; p0 enables the previous and next month buttons for the page at the given position.
 */
public final class i {
    public RecyclerView n0;
    public m_2 j0;
    public TextView s0;
    public View previousButton;
    public View nextButton;

    public final void p0(int position) {
        if (nextButton != null)
            nextButton.setEnabled(n0.getAdapter() != null && position + 1 < n0.getAdapter().getItemCount());
        if (previousButton != null)
            previousButton.setEnabled(position - 1 >= 0);
    }
}
