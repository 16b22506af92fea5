package endicon;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

/** Material's password toggle end icon (stand-in): the icon is checked while the text shows unmasked. */
public final class PasswordToggleIcon {
    public final TextView textView;
    public final View icon;

    public PasswordToggleIcon(TextView textView, View icon) {
        this.textView = textView;
        this.icon = icon;
    }

    public void updateState() {
        icon.setActivated(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
