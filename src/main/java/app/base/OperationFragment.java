/*
 * Base for screens that run operations through a view model. It keeps one progress dialog and a
 * swipe-refresh spinner, turns EventCode results into success sheets, error dialogs and analytics
 * events, and turns dialog answers into subscribe, refresh or navigation calls. Subclasses supply
 * getPresenter and getScreenName, which return null here, and can override showResult and
 * onResult, passing unhandled cases back. host is set in onAttach and must be present before
 * onCreate, which uses it as the dialog's context. pendingItem carries the offer being bought from
 * the confirmation step to the success sheet and error logging.
 */
package app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.InvoicesActivity;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.api2.ApiResponseHandler;
import app.valsaza.ui.ActionDialogFragment;
import app.valsaza.ui.ExpandableSheetFragment;
import app.valsaza.ui.OfferSuccessFragment;
import app.valsaza.ui.OfferSuccessFragment2;
import app.valsaza.ui.RechargeFragment;
import callback.DataCallback;
import app.channel.EventCode;
import fragments.Fragment;
import fragments.FragmentHost;
import app.ids.IdGenerator;
import app.json.Package;
import app.json.PackageCategory;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import app.util.AppUtils;

public class OperationFragment extends Fragment implements DataCallback, View.OnClickListener {
    public ProgressDialog progressDialog;
    /**
     * The offer being bought. onResult sets it for confirmations, showResult and logError read it,
     * and it is cleared after a success dialog is handled.
     */
    public Package pendingItem;
    /**
     * Source of the selected offer and the scratch-card number for the two confirmation actions in
     * onResult; it must be set before either action arrives.
     */
    public RechargeFragment rechargeState;
    public BaseActivity host;
    public boolean refreshing;
    public int retryCount;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public final void onAttach(BaseActivity activity) {
        super.onAttach(activity);
        host = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created and dismissed at once, so showResult can later show or dismiss the
        // same non-cancelable instance.
        progressDialog = ProgressDialog.show(host, "", getString(R.string.wait_message), true);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        called = true;
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        called = true;
        String screenName = getScreenName();
        // getScreenName returns null in this class, so only subclasses that name a screen record
        // screen_view, with an empty attribute map.
        if (screenName != null) {
            HashMap<String, Object> attrs = new HashMap<>();
            ApiResponseHandler.getInstance(host).recordEventWithAttributes("screen_view", screenName, attrs);
        }
    }

    @Override
    public void onResult(DialogAction action, String key) {
        if (action == DialogAction.TRANQUILO_CONFIRMATION) {
            // The offer chosen in rechargeState becomes pendingItem before subscribing, so the
            // success sheet and logError can describe it.
            pendingItem = rechargeState.selectedOffer;
            if (getPresenter() != null)
                getPresenter().subscribe(pendingItem.getCode(), null, null, null, 0);
        } else if (action == DialogAction.SCRATCH_CONFIRMATION) {
            if (getPresenter() != null) {
                BaseViewModel presenter = getPresenter();
                String scratchCode = rechargeState.scratchCardNumber;
                // Scratch-card recharges go through ServiceManager as product "FLEXY" with an id
                // from IdGenerator.generate(3) and the entered code. The outcome returns as
                // success_scratch.
                HashMap params = new HashMap<>();
                params.put("code", "FLEXY");
                params.put("id", IdGenerator.generate(3));
                params.put("scratch-code", scratchCode);
                ServiceManager.getInstance().subscribeProduct("FLEXY", params, EventCode.success_scratch, presenter);
            }
        } else if (action == DialogAction.OFFER_SUCCESS || DialogAction.REDIRECT_FAMILY_SHARE.equals(action)) {
            if (host instanceof BaseActivity) host.hideKeyboardFromCurrentFocus();
            if (getPresenter() != null) {
                if (refreshLayout != null) refreshLayout.setRefreshing(true);
                // Refreshes the pending offer's category, or PackageCategory.none when nothing was
                // pending. pendingItem is cleared afterwards so a later success code cannot reuse
                // it. For REDIRECT_FAMILY_SHARE on a NavigationActivity, the family screen is then
                // shown.
                getPresenter().refresh(true, pendingItem != null ? pendingItem.category : PackageCategory.none);
            }
            pendingItem = null;
            if (DialogAction.REDIRECT_FAMILY_SHARE.equals(action) && (host instanceof NavigationActivity))
                ((NavigationActivity) this.host).showFragment("sharing_fragment", "family_fragment");
        } else if (action == DialogAction.CONFIRMATION) {
            // Subscribes to pendingItem directly, so that field must already be set.
            if (getPresenter() != null)
                getPresenter().subscribe(pendingItem.getCode(), null, null, null, 0);
        } else if (action == DialogAction.CLOSE_KEYBOARD) {
            if (host instanceof BaseActivity) host.hideKeyboardFromCurrentFocus();
        } else if (DialogAction.REDIRECT_INVOICES == action)
            host.navigateTo(InvoicesActivity.class, false);
    }

    public final void refreshChildren() {
        // Each ExpandableSheetFragment child reloads inside its own try, so one failing reload
        // does not stop the rest.
        for (Fragment fragment : (List<Fragment>) getFragmentManager().fragmentStore.getFragments()) {
            if (fragment instanceof ExpandableSheetFragment) {
                try {
                    ((ExpandableSheetFragment) fragment).reload();
                } catch (Exception e) {
                }
            }
        }
    }

    public String getScreenName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recharge_container) {
            NestedScrollView scrollView = getView().findViewById(R.id.layout_scroller);
            RecyclerView container = getView().findViewById(R.id.offer_container);
            int[] loc = new int[2];
            container.getLocationOnScreen(loc);
            int left = loc[0];
            int top = loc[1];
            // The offsets are the offer list's on-screen position plus the current scroll. For
            // example, a list top of 900 with scrollY 300 gives dY 1200.
            int dX = left + scrollView.getScrollX();
            int dY = top + scrollView.getScrollY();
            // NestedScrollView animates the scroll over 1000 ms.
            scrollView.smoothScrollTo(dX, dY, 1000);
        }
    }

    public BaseViewModel getPresenter() {
        return null;
    }

    /**
     * Records an "error" event named by errorType; when an offer is pending, its code, price and
     * category are added.
     */
    public final void logError(String errorType) {
        HashMap<String, Object> attrs = new HashMap<>();
        if (pendingItem != null) {
            attrs.put("name", pendingItem.getCode());
            attrs.put("price", pendingItem.price);
            attrs.put("category", pendingItem.category.toString());
        }
        ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", errorType, attrs);
    }

    /**
     * Hides the progress dialog and stops pull-to-refresh, as when another screen's loader shows.
     */
    public void dismissDialogs() {
        if (progressDialog != null) progressDialog.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    public void showResult(EventCode code) {
        // loading and starting only show the dialog and return, leaving a running refresh spinner
        // alone. Every other code first clears both indicators.
        if (code == EventCode.loading || code == EventCode.starting) {
            if (progressDialog != null) progressDialog.show();
            return;
        }
        if (progressDialog != null) progressDialog.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        if (code == EventCode.success) {
            // A success with no pending offer clears the indicators and shows nothing.
            if (pendingItem == null) return;
            OfferSuccessFragment dialogFragment = new OfferSuccessFragment();
            dialogFragment.bottomSheetHelper = this;
            dialogFragment.offer = pendingItem;
            dialogFragment.show(getFragmentManager(), "operation_success_fragment");

        } else if (code == EventCode.success_scratch) {
            OfferSuccessFragment2 dialogFragment = new OfferSuccessFragment2();
            dialogFragment.bottomSheetHelper = this;
            dialogFragment.amount = ServiceManager.getInstance().cardAmount;
            dialogFragment.show(getFragmentManager(), "operation_success_fragment");
        } else if (code == EventCode.success_url_settings) {
            // Needs a non-null presenter, whose selectedItem and response are passed to
            // AppUtils.startActivityFor along with WebViewActivity.
            AppUtils.startActivityFor(host, getPresenter().selectedItem, getPresenter().response, WebViewActivity.class);
        } else if (code == EventCode.success_event_set) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // Stores today's date, formatted dd/MM/yyyy in the default locale, as an encrypted
            // preference keyed by the selected item's id, then shows the done sheet.
            AppUtils.setEncryptedPref(host, getPresenter().selectedItem.itemId, dateFormat.format(date));
            FragmentHost manager = getFragmentManager();
            ActionDialogFragment fragment = new ActionDialogFragment();
            fragment.titleRes = R.string.done;
            fragment.subtitleRes = R.string.eid_accepted;
            fragment.messageRes = R.string.promo_expire;
            fragment.bottomSheetHelper = this;
            fragment.animationRes = R.raw.pop_in_center;
            fragment.show(manager, "event_fragment");
        } else if (code == EventCode.error_event_set) {
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.event_error_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_code_invalid) {
            // Each error code logs its own name and then shows an error dialog. Some codes share
            // text: used and stolen vouchers share one message, and not_exist, info and unknown
            // share error_heading22. Codes not listed only get the indicators cleared.
            logError("error_code_invalid");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_voucher_error_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_code_used) {
            logError("error_code_used");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_voucher_used_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_code_stolen) {
            logError("error_code_stolen");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_voucher_used_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_no_balance) {
            logError("error_no_balance");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_balance_error_message, R.drawable.ic_not_enough_balance);
        } else if (code == EventCode.error_account_blocked) {
            logError("error_account_blocked");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_blocked_error_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_pin_code) {
            logError("error_pin_code");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_pin_error_message, R.drawable.error_not_found);
        } else if (code == EventCode.error_max_reached) {
            logError("error_max_reached");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.max_reached_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_illegibility) {
            logError("error_illegibility");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.recharge_illegibility_error_message, R.drawable.ic_loupe);
        } else if (code == EventCode.error_unauthorized) {
            logError("error_unauthorized");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.error_heading21, R.drawable.ic_loupe);
        } else if (code == EventCode.error_not_exist) {
            logError("error_not_exist");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.error_heading22, R.drawable.ic_loupe);
        } else if (code == EventCode.error_info) {
            logError("error_info");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.error_heading22, R.drawable.ic_loupe);
        } else if (code == EventCode.error_network) {
            logError("error_network");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.error_heading4, R.drawable.ic_loupe);
        } else if (code == EventCode.error_unknown) {
            logError("error_unknown");
            b_2.v(getFragmentManager(), this, true, R.string.error_heading, R.string.error_heading22, R.drawable.ic_loupe);
        }
    }
}
