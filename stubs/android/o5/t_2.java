package o5;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import o.z0_2;

/** material's MaterialAutoCompleteTextView (stand-in): m the popup of its choices; a gives the text for a choice. */
public class t_2 extends AutoCompleteTextView {
    public final z0_2 m;

    public t_2(Context context) {
        super(context);
        this.m = new z0_2(context);
    }

    public static CharSequence a(t_2 textView, Object item) {
        return textView.convertSelectionToString(item);
    }
}
