/*
 * The view tree calls back after each layout pass of the watched view. The owner is cast according
 * to mode: ExpandableSheetFragment for mode 0 and RequestFormFragment otherwise, so mode and owner
 * type must agree.
 */
package app.valsaza.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import sheet.SheetDialog;

import com.brilerix.internet.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatDialog;
import ui.RequestFormFragment;
import fragments.Fragment;

// Mode 0 expands the bottom sheet after the first layout pass; any other mode scrolls the form
// into view while the keyboard covers more than a quarter of the screen.
public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Fragment owner;
    public final View view;

    public SheetLayoutListener(Fragment bottomSheetFragment, View mainContainer, int kind) {
        this.mode = kind;
        this.owner = bottomSheetFragment;
        this.view = mainContainer;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                ViewTreeObserver obs = this.view.getViewTreeObserver();
                if (obs != null) {
                    // Removing itself makes the expansion one-shot, so later layouts do not force
                    // the sheet open again.
                    obs.removeOnGlobalLayoutListener(this);
                }
                AppCompatDialog hostDialog = (SheetDialog) ((ExpandableSheetFragment) this.owner).dialog;
                if (hostDialog != null) {
                    FrameLayout shell = (FrameLayout) hostDialog.findViewById(R.id.design_bottom_sheet);
                    if (shell != null) {
                        // 3 is BottomSheetBehavior.STATE_EXPANDED.
                        BottomSheetBehavior.from(shell).setState(3);
                    }
                }
                return;
            default:
                Rect area = new Rect();
                this.view.getWindowVisibleDisplayFrame(area);
                int screenHeight = this.view.getRootView().getHeight();
                // For example, a 2000-pixel root with the visible frame ending at 1400 leaves 600
                // pixels hidden, more than 500, so the form scrolls to the view's bottom. With the
                // frame ending at 1600 only 400 are hidden, and nothing moves.
                if (((double) (screenHeight - area.bottom)) > (((double) screenHeight) * 0.25d)) {
                    ((RequestFormFragment) this.owner).scrollView.smoothScrollTo(0, this.view.getBottom());
                }
                return;
        }
    }
}
