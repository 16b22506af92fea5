package menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A popup that shows a menu and its open submenus side by side (appcompat CascadingMenuPopup);
 * hover changes are posted on handler.
 */
public final class CascadingPopup {
    public final Handler handler;
    public final ArrayList shownMenus = new ArrayList();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
