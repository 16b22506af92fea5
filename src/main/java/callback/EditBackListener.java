package callback;

import android.view.View;
import android.widget.EditText;

/**
 * Told when backspace is pressed in an empty PIN field. By default the focus goes back to the
 * field before it, whose digit is deleted.
 */
public interface EditBackListener {
    default void onEditBack(EditText field) {
        View previous = field.focusSearch(View.FOCUS_BACKWARD);
        if (previous instanceof EditText) {
            EditText previousField = (EditText) previous;
            previousField.requestFocus();
            int length = previousField.length();
            if (length > 0) {
                previousField.getText().delete(length - 1, length);
            }
        }
    }
}
