package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsReader {
    private InsetsReader() {
    }

    /**
     * The insets the view's window got, or null when the view is not attached.
     */
    public static InsetsSnapshot getRootInsets(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new InsetsSnapshot(insets);
    }
}
