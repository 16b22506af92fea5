package activity;

import android.content.Context;

import app.ui.helpers.BaseActivity;

/**
 * Runs when the activity's context becomes available. Kind 1 attaches the activity's fragment
 * manager to its host.
 */
public final class ContextListener {
    public final BaseActivity activity;
    public final int kind;

    public ContextListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onContextAvailable(Context context) {
        activity.getSupportFragmentManager().attachHost();
    }
}
