package app.ui.listeners;

/**
 * Receives the value a background task produced (the push token for NavigationObserver).
 */
public interface OnActionListener {
    void onAction(Object value);
}
