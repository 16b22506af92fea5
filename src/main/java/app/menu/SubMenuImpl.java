package app.menu;

import android.content.Context;

import menu.MenuTree;

/** appcompat SubMenuBuilder: a submenu with its owner menu and its popup. */
public class SubMenuImpl extends MenuTree {
    public final Object owner;
    public MenuPopup popup;

    public SubMenuImpl(Context context, Object owner) {
        super(context);
        this.owner = owner;
    }
}
