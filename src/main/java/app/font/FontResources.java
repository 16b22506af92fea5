/*
 * A static helper that loads a Typeface by resource id; it is not instantiable.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a font resource (androidx's ResourcesCompat.getFont).
 */
public final class FontResources {
    private FontResources() {
    }

    public static Typeface getFont(Context context, int id) {
        // Returns ResourcesCompat's result unchanged.
        return ResourcesCompat.getFont(context, id);
    }
}
