/*
 * Draws the view's tag string as a fixed prefix before the editable text. On the first measure it
 * sums the prefix's glyph widths and stores the left compound padding as the prefix's x position.
 * It then widens the left padding so typed text starts after the prefix. The tag must be a
 * non-null String before the first measure and draw.
 */
package com.brilerix.internet.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {
    /**
     * -1 marks that the prefix has not been measured yet.
     */
    public float prefixWidth = -1;

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getPaint().setColor(getCurrentTextColor());

        // getLineBounds returns the first line's baseline, so the prefix shares the baseline of
        // the typed text.
        canvas.drawText((String) getTag(), prefixWidth, this.getLineBounds(0, null), getPaint());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only once, so a later change to the tag or text size does not re-pad the view.
        if (prefixWidth == -1) {
            float width_ = 0.0f;
            String content = (String) getTag();
            float[] widths = new float[content.length()];
            getPaint().getTextWidths(content, widths);
            for (float w : widths) {
                width_ += w;
            }

            prefixWidth = getCompoundPaddingLeft();
            setPadding((int) (width_ + prefixWidth), getPaddingTop(), getPaddingRight(),
                    getPaddingBottom());
        }
    }
}
