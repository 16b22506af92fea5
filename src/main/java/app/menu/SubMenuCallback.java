package app.menu;

import menu.MenuTree;

/** appcompat MenuPresenter.Callback: a menu closed or changed, a submenu opened. */
public interface SubMenuCallback {
    void onMenuChanged(MenuTree menu, boolean allMenusAreClosing);

    boolean onMenuOpened(MenuTree subMenu);
}
