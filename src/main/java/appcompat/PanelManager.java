/*
 * Forwards panel closes to the window's callback and marks panels whose menu changed. closePanel
 * reports a close only for a panel that has a menu, and only when all menus are closing.
 */
package appcompat;

import android.view.Window;

import menu.MenuTree;

/** appcompat AppCompatDelegateImpl's panel bookkeeping. */
public class PanelManager {
    public PanelState[] panels;
    public Window window;
    public boolean hasActionBar;
    public boolean destroyed;

    public void callOnPanelClosed(int featureId, PanelState panel, MenuTree menu) {
        // With no window, no callback or a destroyed delegate, the close is dropped silently.
        if (window != null && window.getCallback() != null && !destroyed) {
            window.getCallback().onPanelClosed(featureId, menu);
        }
    }

    /** Called when a menu's items change: the panel showing it must rebuild its menu. */
    public void onMenuItemsChanged(MenuTree menu) {
        if (panels != null) {
            for (PanelState panel : panels) {
                // Menus are matched by identity, so only panels holding this exact instance are
                // flagged.
                if (panel != null && panel.menu == menu) {
                    panel.refreshMenuContent = true;
                }
            }
        }
    }

    public void closePanel(PanelState panel, boolean allMenusAreClosing) {
        if (panel.menu != null && allMenusAreClosing) {
            callOnPanelClosed(panel.featureId, panel, panel.menu);
        }
    }
}
