package app.callbacks;

/** A callback waiting to run on an activity. */
public interface PendingCallback {
    void run(app.ui.helpers.BaseActivity activity);
}
