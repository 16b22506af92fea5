/*
 * On API levels below O, applies the font resource named in the layout attributes as the typeface.
 * On O and later the font is left to the platform.
 */
package com.brilerix.internet.ui.controls;

import app.styleable.StyleableAttrs;

import app.font.FontResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.textViewAttrs, 0, 0);
        if (a != null) {
            int fid = a.getResourceId(0, 0);
            // A resource id of 0 means no font attribute was set.
            if (fid != 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setTypeface(FontResources.getFont(getContext(), fid));
            }
            a.recycle();
        }
    }

    /**
     * This constructor ignores defStyleAttr and skips the font lookup entirely.
     */
    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
