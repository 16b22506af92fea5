/*
 * An edit text for PIN entry that hands the keyboard a PinInputConnection. That connection wraps
 * the default connection and is given this view. The view also holds an EditBackListener, set
 * through setOnEditBackListener.
 */
package com.brilerix.internet.ui.controls.PinEditText;

import callback.EditBackListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import app.pin.PinInputConnection;

public class PinEditText extends AppCompatEditText {
    public EditBackListener editBackListener;

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Wraps the connection the superclass builds, so the default editing behaviour stays
        // underneath.
        return new PinInputConnection(this, super.onCreateInputConnection(editorInfo));
    }

    public void setOnEditBackListener(EditBackListener onEditBackListener) {
        this.editBackListener = onEditBackListener;
    }
}
