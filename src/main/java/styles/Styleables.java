package styles;

import com.brilerix.internet.R;

/**
 * Attribute table of a text appearance, read by position: 2 is android:lineHeight and 4 the
 * library's lineHeight. Ids ascend, as obtainStyledAttributes needs.
 */
public final class Styleables {
    public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.textStyle,
            android.R.attr.lineHeight, android.R.attr.textFontWeight, R.attr.lineHeight};

    private Styleables() {
    }
}
