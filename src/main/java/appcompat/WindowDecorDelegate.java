package appcompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window decor state of appcompat's delegate that the insets listener updates: the action
 * mode bar, the status guard below it and the sub decor that holds both.
 */
public class WindowDecorDelegate {
    public Context context;
    public ViewGroup subDecor;
    public View actionModeView;
    public View statusGuard;
    public boolean overlayActionMode;
    public Rect tempRect1;
    public Rect tempRect2;
}
