package G;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat: b checks a permission. */
public final class d {
    private d() {
    }

    public static int b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
