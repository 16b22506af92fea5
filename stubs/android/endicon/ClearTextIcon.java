package endicon;

import android.view.View;
import android.widget.EditText;

/** Material's clear-text end icon (stand-in): the icon shows while the field holds text. */
public final class ClearTextIcon {
    public final EditText editText;
    public final View icon;

    public ClearTextIcon(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void updateState() {
        icon.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
