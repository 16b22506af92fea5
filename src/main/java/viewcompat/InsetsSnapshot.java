package viewcompat;

import android.view.WindowInsets;

import app.view.WindowInsetsImpl;

/** androidx WindowInsetsCompat: the platform insets, and whether they are consumed (a). */
public final class InsetsSnapshot {
    public final WindowInsets insets;
    public final WindowInsetsImpl a;

    public InsetsSnapshot(WindowInsets insets) {
        this.insets = insets;
        this.a = new WindowInsetsImpl(insets.isConsumed());
    }

    public int getSystemWindowInsetTop() {
        return insets.getSystemWindowInsetTop();
    }
}
