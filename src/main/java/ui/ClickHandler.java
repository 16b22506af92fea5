/*
 * Click listener for RequestFormFragment whose action is fixed at construction: 0 passes the
 * fragment's context and resultHolder to f_2.x, and any other value opens a fixed web page through
 * AppUtils.openUrl. The fragment uses 0 for the upload help button and 1 for the learn-more link.
 */
package ui;

import android.view.View;

import app.util.AppUtils;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final RequestFormFragment owner;

    public ClickHandler(RequestFormFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RequestFormFragment fragment = owner;
                com.bumptech.glide.f_2.x(fragment.requireContext(), fragment.resultHolder);
                break;
            default:
                AppUtils.openUrl(owner.requireContext(), "https://www.operator.example/exercice-des-droits-loi-18-07/");
                break;
        }
    }
}
