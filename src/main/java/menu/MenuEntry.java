package menu;

/**
 * A menu shown by a CascadingPopup.
 */
public final class MenuEntry {
    public final MenuTree menu;

    public MenuEntry(MenuTree menu) {
        this.menu = menu;
    }
}
