package support;

import android.content.Context;

/**
 * Keeps the context of a TaggedHolder of mode 16.
 */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
