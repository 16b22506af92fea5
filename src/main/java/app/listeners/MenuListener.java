package app.listeners;

/** appcompat MenuBuilder.Callback, as a marker of the menu-presenter role. */
public interface MenuListener {
}
