/*
 * Bottom sheet that collects a PIN from one text field. A submit, from the submit button or the
 * keyboard's done action, stores the text in pin and then reports PIN_CODE_CONFIRMATION to
 * bottomSheetHelper. Because pin is set first, the callback can read it.
 */
package app.valsaza.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilerix.internet.R;

import app.ui.action.DialogAction;
import callback.DataCallback;
import app.ui.helpers.BaseActivity;

public class PinCodeFragment extends ExpandableSheetFragment implements TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * Stays null until a non-empty entry is submitted. It then holds the raw text, with no
     * trimming.
     */
    public String pin = null;
    public EditText pinInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.pin_code_dialog, container, false);
        this.pinInput = (EditText) view.findViewById(R.id.input_pin);
        this.pinInput.setOnEditorActionListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        return view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.submit) {
            submitPin(this.pinInput);
        }
        // Runs for close and submit alike, so a submit with an empty PIN still closes the sheet
        // without a callback.
        dismiss();
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // actionId 6 is EditorInfo.IME_ACTION_DONE. For an empty field submitPin returns false, so
        // the default done handling runs and the sheet stays open.
        return view.getId() == R.id.input_pin && actionId == 6 && submitPin(view);
    }

    /**
     * Returns false only for empty input. Otherwise it returns true, whether or not a callback is
     * registered.
     */
    public final boolean submitPin(TextView numberInput) {
        if (numberInput.getText().toString().isEmpty()) {
            return false;
        }
        BaseActivity activity = this.host;
        // host is declared as BaseActivity, so this check only filters out null.
        if (activity instanceof BaseActivity) {
            activity.hideKeyboard(numberInput);
        }
        this.pin = numberInput.getText().toString();
        DataCallback dataCallback = this.bottomSheetHelper;
        if (dataCallback != null) {
            dataCallback.onResult(DialogAction.PIN_CODE_CONFIRMATION, "pin_fragment_dialog");
            return true;
        }
        return true;
    }
}
