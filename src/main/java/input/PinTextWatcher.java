package input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Moves through a row of one-digit PIN fields: once a digit is typed in the current field, the
 * focus goes to the next one (the last field has none).
 */
public final class PinTextWatcher implements TextWatcher {
    public final EditText previous;
    public final EditText current;
    public final EditText next;

    public PinTextWatcher(EditText previous, EditText current, EditText next) {
        this.previous = previous;
        this.current = current;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && next != null) next.requestFocus();
    }
}
