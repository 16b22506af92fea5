package sheet;

import android.view.View;
import android.view.Window;

import viewcompat.InsetsSnapshot;

/** Material BottomSheetDialog's edge-to-edge callback for one sheet and its insets. */
public final class EdgeInsetsCallback {
    public final View sheet;
    public final InsetsSnapshot insets;
    public Window window;

    public EdgeInsetsCallback(View sheet, InsetsSnapshot insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void setWindow(Window window) {
        this.window = window;
    }
}
