package base;

import app.ui.action.DialogAction;

/**
 * Receives the taps on a radio channel row: the action and the row's position.
 */
public interface RadioSelectionListener {
    void handleAction(DialogAction action, int position);
}
