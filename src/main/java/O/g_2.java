package O;

import app.network.ToggleHandler;

/** androidx TextDirectionHeuristicsCompat: the first-strong heuristic, left-to-right by default. */
public final class g_2 {
    public static final ToggleHandler a = new ToggleHandler((f_2) null, false);

    private g_2() {
    }
}
