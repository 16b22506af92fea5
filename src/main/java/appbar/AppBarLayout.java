package appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import viewcompat.InsetsSnapshot;

/**
 * Material's AppBarLayout with the insets state its insets listener reads and writes, which the
 * library keeps private: the last insets, the status bar foreground and the top inset.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public InsetsSnapshot lastInsets;
    public Drawable statusBarForeground;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setStatusBarForeground(Drawable drawable) {
        super.setStatusBarForeground(drawable);
        statusBarForeground = drawable;
    }

    public int getTopInset() {
        return lastInsets == null ? 0 : lastInsets.getTop();
    }
}
