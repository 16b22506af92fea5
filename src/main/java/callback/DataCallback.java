/*
 * Declares a callback that receives a DialogAction together with a String name.
 */
package callback;

import app.ui.action.DialogAction;

public interface DataCallback {
    void onResult(DialogAction action, String name);
}
