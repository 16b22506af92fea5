/*
 * Callbacks a menu presenter makes when menus close or submenus open.
 */
package viewcompat;

import menu.MenuTree;

/** appcompat MenuPresenter.Callback. */
public interface MenuCallback {
    void onCloseMenu(MenuTree menu, boolean allMenusAreClosing);

    boolean onMenuOpening(MenuTree subMenu);
}
