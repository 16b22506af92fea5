package app.pin;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.brilerix.internet.ui.controls.PinEditText.PinEditText;

/**
 * The keyboard's connection to a PIN field: backspace in the empty field goes to the field's
 * back listener instead of deleting nothing.
 */
public final class PinInputConnection extends InputConnectionWrapper {
    public final PinEditText field;

    public PinInputConnection(PinEditText field, InputConnection target) {
        super(target, true);
        this.field = field;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && this.field.length() == 0 && this.field.editBackListener != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.field.editBackListener.onEditBack(this.field);
            }
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Soft keyboards send backspace as a deletion of the character before the cursor.
        if (beforeLength == 1 && afterLength == 0 && this.field.length() == 0) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
