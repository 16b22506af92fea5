package widget;

import menu.MenuTree;
import menu.ServiceInfo2;

/**
 * Told when the pointer enters or leaves a menu item (appcompat MenuItemHoverListener).
 */
public interface MenuHoverListener {
    void onItemHoverEnter(MenuTree menu, ServiceInfo2 item);

    void onItemHoverExit(MenuTree menu, ServiceInfo2 item);
}
