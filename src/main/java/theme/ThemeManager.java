package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app-wide night mode (AppCompatDelegate's default night mode): 1 day, 2 night.
 */
public final class ThemeManager {

    public static void setMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
