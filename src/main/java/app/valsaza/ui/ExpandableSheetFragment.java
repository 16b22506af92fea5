/*
 * Bottom sheet fragment that remembers its host activity, hides the keyboard when paused, and
 * expands itself after its view's first layout. Its two public helpers resize the sheet container,
 * either to wrap its content or to the value of e_2.t(), then post a BottomSheetRunnable in mode 0
 * or 1 to follow up.
 */
package app.valsaza.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.ui.helpers.BaseActivity;
import bottomsheet.BaseSheetFragment;
import callback.DataCallback;

import com.brilerix.internet.R;

public class ExpandableSheetFragment extends BaseSheetFragment {
    public BaseActivity host;
    public DataCallback bottomSheetHelper;

    @Override
    public final void onAttach(BaseActivity context) {
        super.onAttach(context);
        // onPause uses the stored host to build a fallback view and to hide the keyboard.
        this.host = context;
    }

    @Override
    public void onPause() {
        this.called = true;
        // A throwaway view is the fallback when no root view exists. findFocus can still return
        // null when nothing in the tree has focus.
        View focusedView = new View(this.host);
        View potentialRoot = this.rootView;
        if (potentialRoot != null) {
            focusedView = potentialRoot.findFocus();
        }
        BaseActivity currentContext = this.host;
        // The instanceof check also skips the keyboard call when host is null.
        if (currentContext instanceof BaseActivity) {
            currentContext.hideKeyboard(focusedView);
        }
    }

    @Override
    public final void onViewCreated(View viewLayout, Bundle savedState) {
        // Mode 0 makes the listener remove itself after the first layout pass and expand the
        // sheet.
        viewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, viewLayout, 0));
    }

    public final void wrapSheetHeight(View viewLayout) {
        if (viewLayout == null) {
            return;
        }
        viewLayout.getViewTreeObserver();
        Dialog hostDialog = this.dialog;
        if (hostDialog != null) {
            View shell = hostDialog.findViewById(R.id.design_bottom_sheet);
            if (shell != null) {
                // -2 is LayoutParams.WRAP_CONTENT, so the sheet container shrinks or grows to fit
                // its content.
                shell.getLayoutParams().height = -2;
            }
        }
        // Posting runs the runnable on the view's thread after the current work, once the new
        // height has been set.
        viewLayout.post(new BottomSheetRunnable(this, 0));
    }

    public final void expandSheetHeight(View viewLayout) {
        if (viewLayout == null) {
            return;
        }
        viewLayout.getViewTreeObserver();
        Dialog hostDialog = this.dialog;
        if (hostDialog != null) {
            View shell = hostDialog.findViewById(R.id.design_bottom_sheet);
            if (shell != null) {
                shell.getLayoutParams().height = com.bumptech.glide.e_2.t();
            }
        }
        viewLayout.post(new BottomSheetRunnable(this, 1));
    }
}
