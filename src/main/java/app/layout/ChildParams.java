package app.layout;

import android.view.ViewGroup;

/** CoordinatorLayout.LayoutParams: a child's layout params with its behavior. */
public class ChildParams extends ViewGroup.MarginLayoutParams {
    public Object behavior;

    public ChildParams(int width, int height) {
        super(width, height);
    }
}
