package bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import dialogs.BaseDialogFragment;
import sheet.SheetDialog;

/**
 * A dialog fragment shown as a bottom sheet.
 */
public class BaseSheetFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SheetDialog(requireContext(), theme);
    }

    /** Builds the sheet's view again from the fragment's current fields. */
    public void reload() {
        if (manager == null || !added)
            return;
        int current = state;
        manager.moveToState(this, 1);
        manager.moveToState(this, current);
    }
}
