package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * View helpers (androidx ViewCompat): viewMap keeps per-view data without holding the views.
 */
public final class ViewHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewHelper() {
    }

    /**
     * Lets the view apply the insets itself and returns what it leaves.
     */
    public static InsetsSnapshot dispatchInsets(View view, InsetsSnapshot insets) {
        return new InsetsSnapshot(ViewCompat.onApplyWindowInsets(view, insets.insets));
    }
}
