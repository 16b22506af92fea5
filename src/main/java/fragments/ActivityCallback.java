package fragments;

import app.ui.helpers.BaseActivity;

/**
 * A configuration change (kind 0) or a new intent (kind 1) clears the fragment manager's
 * saved-state flags, as the activity is active again.
 */
public final class ActivityCallback {
    public final BaseActivity activity;
    public final int kind;

    public ActivityCallback(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void accept(Object value) {
        activity.fragmentHost.dispatch();
    }
}
