/*
 * Exposes the scroller that NestedScrollView keeps private, read once by reflection when the view
 * is built. It also works out the vertical scroll factor as the theme's listPreferredItemHeight in
 * pixels.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * androidx NestedScrollView with the scroller and the vertical scroll factor open to the fling
 * target (TaggedDispatcher), which the real class keeps private.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public OverScroller mScroller;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the field lookup fails, the constructor throws IllegalStateException and the view
        // cannot be inflated.
        try {
            Field field = androidx.core.widget.NestedScrollView.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            mScroller = (OverScroller) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public float getVerticalScrollFactorCompat() {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a reference to another dimension resource is followed to its
        // final value.
        if (!getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            throw new IllegalStateException("Expected theme to define listPreferredItemHeight.");
        }
        // getDimension converts to pixels; for example, 64dp at density 2.0 gives 128.0.
        return value.getDimension(getContext().getResources().getDisplayMetrics());
    }
}
