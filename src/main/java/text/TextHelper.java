package text;

import android.widget.TextView;

/**
 * The text view a TaggedHolder of mode 18 helps.
 */
public final class TextHelper {
    public final TextView view;

    public TextHelper(TextView view) {
        this.view = view;
    }
}
