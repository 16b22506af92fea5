package transition;

import android.view.View;

/**
 * Sets a view's frame (T) and its visibility for transitions (O) below API 29.
 */
public class ViewUtilsBase {
    public void T(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void O(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
