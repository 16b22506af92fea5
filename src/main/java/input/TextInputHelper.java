package input;

import android.widget.EditText;

/** Holds the edit text a dispatcher of kind 22 is made for. */
public final class TextInputHelper {
    public final EditText editText;

    public TextInputHelper(EditText editText) {
        this.editText = editText;
    }
}
