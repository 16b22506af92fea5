package shop;

import android.view.View;

import com.brilerix.internet.ui.activities.Contract5GActivity;

/**
 * The 5G contract's continue button (kind 1): a tap checks the consent and permissions and then
 * submits the consent.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final int kind;
    public final Contract5GActivity activity;

    public ContinueClickListener(int kind, Contract5GActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissionsAndSubmit();
    }
}
