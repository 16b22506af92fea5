package widget;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public final class FitWindowsApi29 {
    private FitWindowsApi29() {
    }

    /**
     * API 29's public form of computeFitSystemWindows: insets is replaced by what the view leaves
     * after fitting, and localInsets receives what it consumes.
     */
    public static void compute(View view, Rect insets, Rect localInsets) {
        WindowInsets windowInsets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build();
        Insets left = view.computeSystemWindowInsets(windowInsets, localInsets).getSystemWindowInsets();
        insets.set(left.left, left.top, left.right, left.bottom);
    }
}
