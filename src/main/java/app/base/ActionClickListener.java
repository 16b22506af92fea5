/*
 * Handles taps on the shop screen's two entries. Each listener is built with its ShopFragment and
 * an action code, and onClick either opens a fixed web page or returns to NavigationActivity.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.brilerix.internet.ui.activities.NavigationActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final ShopFragment fragment;

    public ActionClickListener(ShopFragment shopFragment, int action) {
        this.action = action;
        this.fragment = shopFragment;
    }

    @Override
    public void onClick(final View view) {
        ShopFragment fragment = this.fragment;
        // Only code 0 opens the page; code 1 and every other code take the navigation branch.
        switch (action) {
            case 0: {
                AppUtils.openUrl(fragment.requireContext(), "https://www.operator.example/nos-boutiques/");
                return;
            }
            default: {
                Intent intent = new Intent(fragment.requireContext(), NavigationActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing NavigationActivity back to
                // the front and drops the activities above it, instead of stacking a new copy; the
                // current activity is then finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        }
    }
}
