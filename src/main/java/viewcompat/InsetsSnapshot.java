/*
 * Wraps WindowInsetsCompat so that inset listeners can read the four system window insets and
 * derive a replaced copy without changing the wrapped value. Equality and hashing use only the
 * wrapped insets and ignore a.
 */
package viewcompat;

import androidx.core.view.WindowInsetsCompat;

import app.view.WindowInsetsImpl;

/**
 * androidx WindowInsetsCompat as the insets callbacks pass it on: the system window insets,
 * read and replaced; a says whether they are consumed.
 */
public final class InsetsSnapshot {
    public final WindowInsetsCompat insets;
    public final WindowInsetsImpl a;

    public InsetsSnapshot(WindowInsetsCompat insets) {
        this.insets = insets;
        // The consumed flag is captured once at construction, and replace builds a new snapshot,
        // which recomputes it for the new insets.
        this.a = new WindowInsetsImpl(insets.isConsumed());
    }

    public int getLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    public InsetsSnapshot replace(int left, int top, int right, int bottom) {
        return new InsetsSnapshot(insets.replaceSystemWindowInsets(left, top, right, bottom));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InsetsSnapshot && insets.equals(((InsetsSnapshot) other).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}
