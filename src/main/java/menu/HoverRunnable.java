package menu;

/**
 * Runs 200 ms after the pointer entered an item: closes the submenu shown after the item's menu,
 * then opens the item's own submenu.
 */
public final class HoverRunnable implements Runnable {
    public final Object listener;
    public final MenuEntry next;
    public final ServiceInfo2 item;
    public final MenuTree menu;

    public HoverRunnable(Object listener, MenuEntry next, ServiceInfo2 item, MenuTree menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 0);
        }
    }
}
