package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** appcompat's MenuBuilder under the app's name (a menu, or a submenu that knows its root). */
public class MenuTree extends MenuBuilder {
    public MenuTree(Context context) {
        super(context);
    }

    @Override
    public MenuTree getRootMenu() {
        return (MenuTree) super.getRootMenu();
    }
}
