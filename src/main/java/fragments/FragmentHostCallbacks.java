package fragments;

import app.ui.helpers.BaseActivity;

/**
 * Ties an activity to the fragment manager that it hosts.
 */
public final class FragmentHostCallbacks {
    public final BaseActivity hostActivity;
    public final FragmentHost fragmentManager = new FragmentHost();

    public FragmentHostCallbacks(BaseActivity activity) {
        this.hostActivity = activity;
        fragmentManager.host = this;
    }
}
