/*
 * Runnable that reconfigures the bottom sheet inside an ExpandableSheetFragment's dialog, and kind
 * picks which of two changes to make. Kind 0 expands the sheet fully. Any other kind sets the peek
 * height from e_2.t() and makes the sheet non-hideable. Both paths look up the design_bottom_sheet
 * view in the fragment's dialog, so run does nothing while the dialog or that view is missing.
 */
package app.valsaza.ui;

import android.widget.FrameLayout;

import com.brilerix.internet.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatDialog;

import sheet.SheetDialog;

/**
 * Adjusts the bottom sheet behaviour of an {@link ExpandableSheetFragment}'s dialog.
 */
public final class BottomSheetRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 expands the sheet, and every other value configures peek height
     * and hideability.
     */
    public final int kind;
    public final ExpandableSheetFragment fragment;

    public BottomSheetRunnable(ExpandableSheetFragment expandableSheetFragment, int kind) {
        this.kind = kind;
        this.fragment = expandableSheetFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FrameLayout bottomSheet;
        switch (this.kind) {
            case 0:
                ExpandableSheetFragment expandableSheetFragment = this.fragment;
                // The dialog field is cast to SheetDialog. While it is still null, nothing
                // happens.
                AppCompatDialog bottomSheetDialog = (SheetDialog) expandableSheetFragment.dialog;
                if (bottomSheetDialog != null) {
                    FrameLayout bottomSheet2 = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet2 != null) {
                        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens to
                        // full height.
                        BottomSheetBehavior.from(bottomSheet2).setState(3);
                        return;
                    }
                    return;
                }
                return;
            default:
                ExpandableSheetFragment expandableSheetFragment2 = this.fragment;
                AppCompatDialog bottomSheetDialog2 = (SheetDialog) expandableSheetFragment2.dialog;
                if (bottomSheetDialog2 != null && (bottomSheet = (FrameLayout) bottomSheetDialog2.findViewById(R.id.design_bottom_sheet)) != null) {
                    // BottomSheetBehavior.from throws when the view's layout params carry no
                    // bottom sheet behaviour. That and any other exception here are printed and
                    // swallowed, so this runnable cannot throw.
                    try {
                        BottomSheetBehavior<FrameLayout> bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet);
                        bottomSheetBehaviour.setPeekHeight(com.bumptech.glide.e_2.t());
                        // With hideable false, the user cannot swipe the sheet away below its peek
                        // height.
                        bottomSheetBehaviour.setHideable(false);
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
