package app.widget;

import app.menu.SubMenuCallback;

import menu.MenuTree;

/** appcompat ActionMenuPresenter: the menu it shows and the callback it reports to. */
public class LocalizedName {
    public MenuTree currentItem;
    public SubMenuCallback callback;
}
