/*
 * Builds a sheet that confirms one bonus package, with a localized title, one preview row per
 * displayable bundle, and close and confirm buttons. bonusState must be assigned before the view
 * is created, because onCreateView reads it at once and onDestroyView keys a stored preference by
 * its code. Confirming reports CONFIRMATION to bottomSheetHelper and then dismisses, while closing
 * only dismisses.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import app.json.Package;
import app.json.PackageCategory;
import app.json.ServiceType;
import app.json.UsageDisplay;
import app.ui.action.DialogAction;
import app.util.AppUtils;
import callback.DataCallback;

public class BonusConfirmationFragment extends ExpandableSheetFragment implements View.OnClickListener {
    public Package bonusState;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bonus_confirmation_dialog, container, false);
        String selectedLanguage = AppDelegate.getInstance().getLanguage();
        TextView confirmationTitle = (TextView) view.findViewById(R.id.confirmationTitle);
        // The medium description is used when present; otherwise the package name is shown. Either
        // text is taken in the app's current language.
        if (this.bonusState.mediumDescription != null) {
            confirmationTitle.setText(this.bonusState.mediumDescription.getText(selectedLanguage));
        } else {
            confirmationTitle.setText(this.bonusState.name.getText(selectedLanguage));
        }
        this.bonusState.getBalances();
        // Data packages get no preview rows at all: a count of 0 skips the loop, whatever bundles
        // holds.
        int bundleCount = PackageCategory.data.equals(this.bonusState.category) ? 0 : this.bonusState.bundles.size();
        ViewGroup previewContainer = (LinearLayout) view.findViewById(R.id.previewContainer);
        for (int i = 0; i < bundleCount; i++) {
            UsageDisplay usage = (UsageDisplay) this.bonusState.bundles.get(i);
            // Null entries and bundles whose kind is none are skipped, so the container can end up
            // with fewer rows than bundleCount.
            if (usage != null && !ServiceType.none.equals(usage.kind)) {
                // The row is inflated against previewContainer for its layout params but not
                // attached, so the addView below adds it exactly once.
                View slotView = inflater.inflate(R.layout.child_preview_bonus, previewContainer, false);
                previewContainer.addView(slotView);
                TextView valueText = (TextView) slotView.findViewById(R.id.previewValue);
                if (!usage.unlimited) {
                    valueText.setText(usage.format(this.host));
                } else {
                    valueText.setText(R.string.unlimited);
                }
                ((TextView) slotView.findViewById(R.id.previewTitle)).setText(usage.plan.getText(selectedLanguage));
            }
        }
        view.findViewById(R.id.action_close).setOnClickListener(this);
        view.findViewById(R.id.confirm_button).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        this.called = true;
        // Runs on each view teardown. It marks called and then stores 1 under the package's code.
        AppUtils.setEncryptedPref(this.host, this.bonusState.getCode(), 1);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.confirm_button) {
            DataCallback dataCallback = this.bottomSheetHelper;
            if (dataCallback != null) {
                dataCallback.onResult(DialogAction.CONFIRMATION, "bonus_confirmation_fragment");
            }
        }
        dismiss();
    }

}
