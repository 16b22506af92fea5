package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme helpers: q resolves a colour attribute of the context's theme, r its colour resource, x a boolean one.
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

    /** The colour resource the theme gives attr (to pass to getColor), or 0 when it does not define it. */
    public static int r(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** The boolean the theme gives attr, or defaultValue when the theme does not define it. */
    public static boolean x(Context context, int attr, boolean defaultValue) {
        return com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}
