package app.core;

import android.content.Context;
import android.util.AttributeSet;

import viewcompat.InsetsSnapshot;

/**
 * androidx CoordinatorLayout with the last insets (v) and the status-bar-background flag (w) open
 * to the insets listener (ResponseHandler), which the real class keeps private.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public InsetsSnapshot v;
    public boolean w;

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
