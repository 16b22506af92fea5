package activity;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.ui.helpers.BaseActivity;

/**
 * Saves the activity's part of the instance state. Kind 1 marks the fragments CREATED and
 * reports ON_STOP to the fragment lifecycle, as saving state means the screen is going away.
 */
public final class SavedStateProvider {
    public final BaseActivity activity;
    public final int kind;

    public SavedStateProvider(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public Bundle saveState() {
        while (BaseActivity.dispatchPendingActions(activity.getSupportFragmentManager()));
        activity.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        return new Bundle();
    }
}
