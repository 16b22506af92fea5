/*
 * Text view that re-applies a line height after a text appearance is set. The extra step runs only
 * when c_2.x returns true for the context; it then reads the line-height attributes from the style
 * and applies the first non-negative size.
 */
package app.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d;

import styles.Styleables;

public final class LineHeightTextView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (c_2.x(context, 2130969879, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
            boolean searching = true;
            // -1 marks "not found" and is also the fallback passed to d.o.
            int lineHeight = -1;
            int index = 0;

            // The first of the two line-height attributes that resolves to a size wins.
            while (searching) {
                // Styleable indices 2 and 4 are tried in that order.
                int[] indices = new int[]{2, 4};
                // Stops after both indices or as soon as a size is found.
                if (index >= 2 || lineHeight >= 0) {
                    break;
                }

                lineHeight = d.o(this.getContext(), attributes, indices[index], -1);
                ++index;
            }

            // The attribute array is released before the size is applied.
            attributes.recycle();
            // A negative result leaves the existing line height unchanged.
            if (lineHeight >= 0) {
                this.setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }
}
