package endicon;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/** Material's password toggle end icon (stand-in): the icon is checked while the text shows unmasked. */
public final class PasswordToggleIcon {
    public final EditText textView;
    public final View icon;

    public PasswordToggleIcon(EditText textView, View icon) {
        this.textView = textView;
        this.icon = icon;
    }

    public void updateState() {
        icon.setActivated(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
