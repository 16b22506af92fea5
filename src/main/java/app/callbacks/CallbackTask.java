/*
 * Adapts a PendingCallback to Runnable, so a handler or executor can run it later against the
 * activity stored at construction.
 */
package app.callbacks;

import app.ui.helpers.BaseActivity;

/** Runs a pending callback on its activity. */
public final class CallbackTask implements Runnable {
    public final PendingCallback callback;
    public final BaseActivity activity;

    public CallbackTask(PendingCallback callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity captured at construction is passed through, even if it has finished by the
        // time this runs.
        callback.run(activity);
    }
}
