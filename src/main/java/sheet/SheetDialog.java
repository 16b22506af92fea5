package sheet;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The dialog of a bottom sheet fragment: material's bottom sheet dialog.
 */
public class SheetDialog extends BottomSheetDialog {
    /** The sheet's behavior and view, and the edge-to-edge callback the insets listener keeps. */
    public app.core.BottomSheetBehavior behavior;
    public View sheetView;
    public EdgeInsetsCallback insetsCallback;

    public SheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
