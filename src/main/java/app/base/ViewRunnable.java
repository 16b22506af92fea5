/*
 * A Runnable bound to one view and a kind: kind 0 re-enables the view, and any other kind asks the
 * InputMethodManager to show the soft keyboard for that view.
 */
package app.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewRunnable implements Runnable {

    public final int kind;
    public final View view;

    public ViewRunnable(final View view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final View view = this.view;
        switch (kind) {
            case 0: {
                view.setEnabled(true);
                return;
            }
            default: {
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
            }
        }
    }
}
