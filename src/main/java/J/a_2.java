package J;

import android.view.Window;
import android.view.WindowInsetsController;

/** androidx WindowCompat's light status bar, as the code calls it on API 35 (d) and API 30 (c). */
public final class a_2 {
    private a_2() {
    }

    public static void d(Window window, boolean light) {
        c(window, light);
    }

    public static void c(Window window, boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
