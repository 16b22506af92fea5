package display;

import android.content.res.Resources;

public final class DisplayScale {
    private DisplayScale() {
    }

    /**
     * Pixels per density-independent pixel on this device.
     */
    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
