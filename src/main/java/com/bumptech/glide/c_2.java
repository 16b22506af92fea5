package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme helpers: q resolves a colour attribute of the context's theme.
 */
public final class c_2 {
    private c_2() {
    }

    /** The colour the theme gives attr, or 0 when the theme does not define it. */
    public static int q(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true))
            return 0;
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
