package app.base;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Adds nothing to LinearLayoutManager. It is only horizontal when callers pass 0.
 */
public final class HorizontalLayoutManager extends LinearLayoutManager {

    /**
     * Creates a LinearLayoutManager with the given orientation
     *
     * @param orientation Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public HorizontalLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
