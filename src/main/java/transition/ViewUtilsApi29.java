package transition;

import android.view.View;

/**
 * From API 29 the view sets its frame and transition visibility itself.
 */
public class ViewUtilsApi29 extends ViewUtilsBase {
    @Override
    public void T(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void O(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
