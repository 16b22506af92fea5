package app.menu;

/** appcompat MenuPopupHelper: the popup that shows a submenu. */
public class MenuPopup {
    public boolean showing;

    public MenuPopup getHelper() {
        return this;
    }

    public void dismiss(boolean allMenus) {
        showing = false;
    }
}
