/*
 * Click listener that picks one of several unrelated click behaviours by a fixed kind number and
 * applies it to the target object. The branches open a department list dialog on a
 * RamadanFragment, submit a Contract5GActivity, clear an EditText behind a ClearTextIcon, forward
 * the click to an IconHandler, or show and hide a password behind a PasswordToggleIcon. The kind
 * and the target's type must match, or the cast in that branch throws ClassCastException when the
 * view is clicked.
 */
package base;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.ui.activities.Contract5GActivity;

import java.util.ArrayList;

import app.base.RamadanFragment;
import app.valsaza.ui.ListDialogFragment;
import endicon.ClearTextIcon;
import endicon.IconHandler;
import endicon.PasswordToggleIcon;
import app.json.QuizItem;
import app.network.RbtService;
import app.util.AppUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 pick their own branches; any other value falls through to the password toggle,
     * so the target must then be a PasswordToggleIcon.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Defaults to 0, so the first row is preselected when no Integer department preference is
        // stored.
        int i = 0;
        switch (this.kind) {
            case 0:
                RamadanFragment ramadanFragment = (RamadanFragment) this.target;
                // getClass() is called only for its side effect: it throws NullPointerException at
                // once when the target is null.
                ramadanFragment.getClass();
                // A new dialog is built on every click, and the fragment is stored both as its
                // dialog and as the dialog's bottomSheetHelper, so each side can reach the other.
                ListDialogFragment listDialogFragment = new ListDialogFragment();
                ramadanFragment.dialog = listDialogFragment;
                listDialogFragment.bottomSheetHelper = ramadanFragment;
                ramadanFragment.viewModel.getClass();
                RbtService rbtService = RbtService.getInstance();
                String language = AppDelegate.getInstance().getLanguage();
                ArrayList arrayList = new ArrayList();
                ArrayList subscriptions = rbtService.subscriptions;
                // A null subscription list counts as empty, which gives an empty dialog rather
                // than a crash.
                int count = subscriptions != null ? subscriptions.size() : 0;
                for (int i2 = 0; i2 < count; i2++) {
                    // One name per subscription, in subscription order and in the current app
                    // language, so a row's position matches its subscription's index.
                    arrayList.add(((QuizItem) rbtService.subscriptions.get(i2)).name.getText(language));
                }
                listDialogFragment.items = arrayList;
                ListDialogFragment listDialogFragment2 = ramadanFragment.dialog;
                ramadanFragment.viewModel.getClass();
                RbtService.getInstance();
                // The saved department_key is used as the preselected row. For example, a stored
                // Integer 2 highlights the third name, while a missing or non-Integer value leaves
                // it at 0.
                Object savedPreference = AppUtils.getSavedPreference(AppDelegate.getInstance().getApplicationContext(), "department_key");
                if (savedPreference instanceof Integer) {
                    i = ((Integer) savedPreference).intValue();
                }
                listDialogFragment2.selectedPosition = i;
                // Shown on the fragment's child fragment manager under the tag list_fragment.
                ramadanFragment.dialog.show(ramadanFragment.getChildFragmentManager(), "list_fragment");
                return;
            case 1:
                int i3 = Contract5GActivity.INITIAL_STATE;
                ((Contract5GActivity) this.target).checkPermissionsAndSubmit();
                return;
            case 2:
                ((com.google.android.material.datepicker.k_2) this.target).s0();
                throw null;
            case 3:
                ClearTextIcon clearTextIcon = (ClearTextIcon) this.target;
                EditText editText = clearTextIcon.editText;
                // Without an attached EditText the click does nothing and the icon state is not
                // refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Refreshed after clearing so the icon reflects the now empty field.
                    clearTextIcon.updateState();
                    return;
                }
                return;
            case 4:
                ((IconHandler) this.target).handleClick();
                return;
            default:
                PasswordToggleIcon passwordToggleIcon = (PasswordToggleIcon) this.target;
                TextView textView = passwordToggleIcon.textView;
                if (textView != null) {
                    // The caret position is read before the transformation is swapped and restored
                    // afterwards, so toggling does not move the cursor.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleIcon.textView;
                    // A field that is currently masked is switched to plain text by removing the
                    // method; any other state gets password masking.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleIcon.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleIcon.textView.setTransformationMethod(null);
                    }
                    // getSelectionEnd() returns -1 when there is no selection, and in that case
                    // nothing is restored.
                    if (selectionEnd >= 0) {
                        passwordToggleIcon.textView.setSelection(selectionEnd);
                    }
                    passwordToggleIcon.updateState();
                    return;
                }
                return;
        }
    }
}
