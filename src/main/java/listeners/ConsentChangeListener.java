package listeners;

import android.widget.CompoundButton;

import com.brilerix.internet.ui.activities.Contract5GActivity;

/**
 * The 5G contract's terms checkbox (kind 1): the continue button is enabled only while the box is
 * ticked.
 */
public final class ConsentChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Contract5GActivity activity;
    public final int kind;

    public ConsentChangeListener(Contract5GActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.continueButton.setEnabled(isChecked);
    }
}
