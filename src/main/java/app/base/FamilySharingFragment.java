/*
 * Shows the family-sharing members in a pull-to-refresh list and drives add, update, delete,
 * accept and decline requests for them. onCreateView builds the list and creates two
 * ResultObserver instances: one for the view model's state, which carries event codes, and one for
 * the lazily built members data. onPause hands both back to those holders, and onResume hands them
 * over again and reloads. Row actions reach onRangeChanged, which stores selectedMember and opens
 * either a sharing sheet or a confirmation dialog. The answer comes back through onResult, which
 * sends the request through ServiceManager; showResult then reports the outcome and offers a
 * reload, and each step records an analytics event.
 */
package app.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.adapter.MemberAdapter;
import app.valsaza.ui.SharingFragment;
import callback.SelectionListener;
import app.channel.EventCode;
import androidx.core.content.ContextCompat;
import app.api2.ApiResponseHandler;
import app.json.StringList;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import app.ui.action.DialogAction;
import app.usage.Subscription;
import app.usage.UsageRecord;
import text.TextUtils2;
import app.viewmodel2.FamilyShareViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Serves as the member adapter's listener and the swipe-refresh listener, and inherits the
 * progress dialog, refresh spinner and generic result handling from OperationFragment.
 */
public class FamilySharingFragment extends OperationFragment implements SelectionListener, OnRefreshListener {
    public RecyclerView recyclerView;
    /**
     * The member that the current dialog or request is about. onRangeChanged sets it and sharing
     * confirmation replaces it. The accept, decline and delete branches of onResult use it without
     * a null check, so it must be set before those dialogs answer.
     */
    public UsageRecord selectedMember;
    public FamilyShareViewModel viewModel;
    /**
     * The last sharing sheet opened for add or update. onActivityResult checks it for null, but
     * the SHARING_CONFIRMATION branch of onResult reads it directly.
     */
    public SharingFragment sharingDialog;
    /**
     * Kind 0: forwards each event code from viewModel.state to showResult.
     */
    public ResultObserver resultObserver;
    /**
     * Kind 1: puts each members list into the MemberAdapter.
     */
    public ResultObserver membersObserver;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result (-1 is Activity.RESULT_OK) of the contact picker started with
        // request code 2 is handled. A cancelled pick or any other request is ignored.
        if (resultCode != -1 || requestCode != 2) return;
        StringList numbers = com.bumptech.glide.d.n(host, data);
        // The numbers built from the picker data go to the open sheet's view model. Nothing
        // happens if no numbers come back or no sheet is open.
        if (numbers != null && sharingDialog != null) {
            sharingDialog.sharingViewModel.setContacts(numbers);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.sharing_fragment, container, false);
        refreshLayout = layout.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        MemberAdapter adapter = new MemberAdapter(host);
        recyclerView.setAdapter(adapter);
        // Makes this fragment the adapter's listener, so row events arrive in this fragment's
        // listener methods.
        adapter.listener = this;

        // Both observers are the same class and are told apart only by the kind number.
        resultObserver = new ResultObserver(this, 0);
        membersObserver = new ResultObserver(this, 1);
        // Scoped to this fragment, so the same instance is returned while the fragment's ViewModel
        // store lives; initialize runs every time the view is created.
        viewModel = new ViewModelProvider(FamilySharingFragment.this).get(FamilyShareViewModel.class);
        viewModel.initialize();
        viewModel.state.e(getViewLifecycleOwner(), resultObserver);
        FamilyShareViewModel model = viewModel;
        // the members list is created lazily from the cached sharing data
        if (model.familyUsagesLive == null) {
            androidx.lifecycle.B_2 membersData = model.familyUsagesLive = new androidx.lifecycle.B_2();
            ArrayList usages = (ArrayList) ServiceManager.getInstance().getItems().familyShareUsages;
            // Seeds the holder from ServiceManager's cached familyShareUsages, using an empty list
            // when the cache is null, so the list starts out non-null.
            membersData.f(usages == null ? new ArrayList<>() : usages);
        }
        model.familyUsagesLive.e(getViewLifecycleOwner(), membersObserver);
        return layout;
    }

    @Override
    public final void onPause() {
        // viewModel is null until onCreateView has run, so an earlier pause skips the observer
        // handling.
        if (viewModel != null) {
            viewModel.state.g(resultObserver);
            FamilyShareViewModel model = viewModel;
            // Builds the members holder the same way onCreateView does if it is still missing, so
            // the call below always has an object to act on.
            if (model.familyUsagesLive == null) {
                androidx.lifecycle.B_2 membersData = model.familyUsagesLive = new androidx.lifecycle.B_2();
                ArrayList usages = (ArrayList) ServiceManager.getInstance().getItems().familyShareUsages;
                membersData.f(usages == null ? new ArrayList<>() : usages);
            }
            model.familyUsagesLive.g(membersObserver);
        }
        called = true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grant array are not consulted; the outcome depends only on
        // re-checking READ_CONTACTS. If it is granted, the picker opens with request code 2, which
        // onActivityResult expects. Otherwise a long toast reports the missing permission.
        if (ContextCompat.checkSelfPermission(host, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            try {
                Intent selector = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // A failed launch, such as an ActivityNotFoundException when no app handles
                // ACTION_PICK on contacts, is swallowed.
                startActivityForResult(selector, 2);
            } catch (Exception ignored) {
            }
        } else Toast.makeText(host, getString(R.string.error_no_contact), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A resume before onCreateView has built the view model does nothing here beyond the base
        // class's work.
        if (viewModel != null) {
            viewModel.state.e(getViewLifecycleOwner(), resultObserver);
            if (viewModel.familyUsagesLive != null) viewModel.familyUsagesLive.e(getViewLifecycleOwner(), membersObserver);
            ServiceManager manager = ServiceManager.getInstance();
            boolean forceCall;
            // When ServiceManager is initialized, the load is always forced. Otherwise it is
            // forced only when the cached list is missing or empty; for example, an uninitialized
            // manager with three cached usages gives forceCall false.
            if (!manager.initialized) {
                List usages = (ArrayList) manager.getItems().familyShareUsages;
                forceCall = (usages == null ? new ArrayList<>() : usages).isEmpty();
            } else {
                forceCall = true;
            }
            // Passes 12 * 3600 = 43200 as the first argument. onRefresh passes 600, and the reload
            // after a success dialog passes 0 with force set.
            viewModel.loadFamilyShareUsages(12 * 3600, forceCall);
            // The spinner started here is stopped by OperationFragment.showResult when a code
            // other than loading or starting arrives.
            if (refreshLayout != null) refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onRangeChanged(int position, int sharedPosition, int action) {
        // position indexes the members list, sharedPosition indexes the chosen subscription's
        // shared usages, and action selects the step.
        FamilyShareViewModel model = viewModel;
        if (model.familyUsagesLive == null) {
            model.familyUsagesLive = new androidx.lifecycle.B_2();
        }
        List members = (List) model.familyUsagesLive.d();
        Subscription subscription;
        // A missing list or an out-of-range position leaves subscription null, and the method
        // returns without doing anything.
        if (members != null && position >= 0 && position < members.size()) {
            subscription = (Subscription) members.get(position);
        } else {
            subscription = null;
        }
        if (subscription == null) return;
        // Action 1 adds a member. A new UsageRecord takes the shared product's code and its
        // balances as thresholds, and the sheet is tagged "add" so that confirming it posts the
        // record.
        if (action == 1) {
            selectedMember = new UsageRecord();
            selectedMember.productName = subscription.getSharedProduct().getCode();
            selectedMember.setThresholds(subscription.getSharedProduct().getBalances());
            sharingDialog = new SharingFragment();
            sharingDialog.bottomSheetHelper = this;
            sharingDialog.sharingData = selectedMember;
            sharingDialog.dialogTag = "add";
            sharingDialog.show(getFragmentManager(), "sharing_fragment_dialog");
            return;
        }
        // sharedPosition must be a valid index into getSharedUsages(), because only position is
        // range-checked above.
        List usageRecords = (ArrayList) subscription.getSharedUsages();
        selectedMember = (UsageRecord) usageRecords.get(sharedPosition);
        if (selectedMember == null) return;
        // Thresholds are reset from the product's current balances before any event or dialog
        // below reads them.
        selectedMember.setThresholds(subscription.getSharedProduct().getBalances());
        // Action 3 deletes, 4 reopens the sheet tagged "update", 5 accepts and 6 declines. The
        // "delete", "accept" and "decline" strings passed to the dialogs are the tags onResult
        // branches on. Delete uses the member's usageMsisdn, while accept and decline use
        // providerMsisdn. Any other action value only updates the thresholds.
        if (action == 3) {
            trackSharingEvent("family", null, "delete", selectedMember.productName, selectedMember.usageMsisdn, selectedMember.sortedThresholdsToJson());
            b_2.y(getFragmentManager(), this, getString(R.string.delete_member_title), getString(R.string.delete_member), getString(R.string.i_understood), String.format(getString(R.string.confirm_delete), TextUtils2.formatPhoneNumber(selectedMember.usageMsisdn)), "delete", R.drawable.ic_trash);
        } else if (action == 4) {
            sharingDialog = new SharingFragment();
            sharingDialog.bottomSheetHelper = this;
            sharingDialog.sharingData = selectedMember;
            sharingDialog.dialogTag = "update";
            sharingDialog.show(getFragmentManager(), "sharing_fragment_dialog");
        } else if (action == 5) {
            trackSourceEvent("family", null, "accept", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
            b_2.y(getFragmentManager(), this, getString(R.string.delete_member_title), getString(R.string.validate_member), getString(R.string.i_understood), String.format(getString(R.string.confirm_accept), TextUtils2.formatPhoneNumber(selectedMember.providerMsisdn)), "accept", R.drawable.ic_ok_1);
        } else if (action == 6) {
            trackSourceEvent("family", null, "decline", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
            b_2.y(getFragmentManager(), this, getString(R.string.delete_member_title), getString(R.string.decline_member), getString(R.string.i_understood), String.format(getString(R.string.confirm_decline), TextUtils2.formatPhoneNumber(selectedMember.providerMsisdn)), "decline", R.drawable.ic_trash);
        }
    }

    @Override
    public final void onResult(DialogAction action, String tag) {
        // For the three confirmation tags, only a POSITIVE answer sends a request; any other
        // answer records a close_item event. Accept posts with success_validate, while decline and
        // delete send DELETE with success_decline and success_delete. The code passed here is the
        // one showResult later branches on.
        if ("accept".equals(tag)) {
            if (DialogAction.POSITIVE.equals(action)) {
                trackSourceEvent("send_request", "family", "accept", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
                ServiceManager.getInstance().sendFamilyShareUsages(viewModel, selectedMember, "POST", EventCode.success_validate, true);
            } else
                trackSourceEvent("close_item", "family", "accept", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
        } else if ("decline".equals(tag)) {
            if (DialogAction.POSITIVE.equals(action)) {
                trackSourceEvent("send_request", "family", "decline", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
                ServiceManager.getInstance().sendFamilyShareUsages(viewModel, selectedMember, "DELETE", EventCode.success_decline, false);
            } else
                trackSourceEvent("close_item", "family", "decline", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
        } else if ("delete".equals(tag)) {
            if (DialogAction.POSITIVE.equals(action)) {
                trackSharingEvent("send_request", "family", "delete", selectedMember.productName, selectedMember.usageMsisdn, selectedMember.sortedThresholdsToJson());
                ServiceManager.getInstance().sendFamilyShareUsages(viewModel, selectedMember, "DELETE", EventCode.success_delete, false);
            } else
                trackSharingEvent("close_item", "family", "delete", selectedMember.productName, selectedMember.usageMsisdn, selectedMember.sortedThresholdsToJson());
        } else if ("success_consumer".equals(tag) && DialogAction.NEUTRAL.equals(action)) {
            if (viewModel != null) {
                viewModel.loadFamilyShareUsages(0, true);
                if (refreshLayout != null) refreshLayout.setRefreshing(true);
            }
        } else if ("sharing_fragment_dialog".equals(tag) && DialogAction.PICK_CONTACT.equals(action)) {
            if (ContextCompat.checkSelfPermission(host, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                try {
                    Intent selector = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(selector, 2);
                } catch (Exception ignored) {
                }
            } else {
                requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
            }
        } else if (DialogAction.SHARING_CONFIRMATION.equals(action)) {
            selectedMember = sharingDialog.sharingViewModel.usage;
            sharingDialog.dismiss();
            if ("add".equals(tag)) {
                ServiceManager.getInstance().sendFamilyShareUsages(viewModel, selectedMember, "POST", EventCode.success_add, false);
            } else if ("update".equals(tag)) {
                ServiceManager.getInstance().sendFamilyShareUsages(viewModel, selectedMember, "PATCH", EventCode.success_update, false);
            }
        }
    }

    @Override
    public final String getScreenName() {
        return "family_fragment";
    }

    @Override
    public final void onRefresh() {
        if (viewModel != null) {
            // Pull-to-refresh passes 600 and does not force a reload.
            viewModel.loadFamilyShareUsages(600, false);
            if (refreshLayout != null) refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final BaseViewModel getPresenter() {
        return viewModel;
    }

    @Override
    public final void showResult(EventCode code) {
        // Each of the five sharing codes dismisses the progress dialog and stops if no member is
        // selected. It then records a success event and shows an outcome dialog tagged
        // "success_consumer" for onResult. Add and update record thresholdsToJson, while the
        // others record sortedThresholdsToJson. Every other code, including loading and errors,
        // goes to OperationFragment.
        if (code == EventCode.success_add) {
            if (progressDialog != null) progressDialog.dismiss();
            if (selectedMember == null) return;
            trackSharingEvent("success", "family", "add", selectedMember.productName, selectedMember.usageMsisdn, selectedMember.thresholdsToJson());
            b_2.w(getFragmentManager(), this, getString(R.string.i_understood), String.format(getString(R.string.success_sharing), TextUtils2.formatPhoneNumber(selectedMember.usageMsisdn)), getString(R.string.decline_member), "success_consumer", R.drawable.ic_ok_1);
        } else if (code == EventCode.success_update) {
            if (progressDialog != null) progressDialog.dismiss();
            if (selectedMember == null) return;
            trackSharingEvent("success", "family", "update", selectedMember.productName, selectedMember.usageMsisdn, selectedMember.thresholdsToJson());
            b_2.w(getFragmentManager(), this, getString(R.string.i_understood), String.format(getString(R.string.update_message), TextUtils2.formatPhoneNumber(selectedMember.usageMsisdn)), getString(R.string.decline_member), "success_consumer", R.drawable.ic_three_points);
        } else if (code == EventCode.success_delete) {
            if (progressDialog != null) progressDialog.dismiss();
            if (selectedMember == null) return;
            trackSharingEvent("success", "family", "delete", selectedMember.productName, selectedMember.usageMsisdn, selectedMember.sortedThresholdsToJson());
            b_2.w(getFragmentManager(), this, getString(R.string.i_understood), String.format(getString(R.string.success_delete_member), TextUtils2.formatPhoneNumber(selectedMember.usageMsisdn)), getString(R.string.decline_member), "success_consumer", R.drawable.ic_trash);
        } else if (code == EventCode.success_validate) {
            if (progressDialog != null) progressDialog.dismiss();
            if (selectedMember == null) return;
            trackSourceEvent("success", "family", "accept", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
            b_2.w(getFragmentManager(), this, getString(R.string.i_understood), String.format(getString(R.string.success_validate_member), TextUtils2.formatPhoneNumber(selectedMember.providerMsisdn)), getString(R.string.decline_member), "success_consumer", R.drawable.ic_ok_1);
        } else if (code == EventCode.success_decline) {
            if (progressDialog != null) progressDialog.dismiss();
            if (selectedMember == null) return;
            trackSourceEvent("success", "family", "decline", selectedMember.productName, selectedMember.providerMsisdn, selectedMember.sortedThresholdsToJson());
            b_2.w(getFragmentManager(), this, getString(R.string.i_understood), String.format(getString(R.string.success_delete_member2), TextUtils2.formatPhoneNumber(selectedMember.providerMsisdn)), getString(R.string.decline_member), "success_consumer", R.drawable.ic_trash);
        } else {
            super.showResult(code);
        }
    }

    /**
     * Records an event named by label for the product, with the formatted number stored under
     * "destination". The event key is left out when null, which is the case for the first report
     * of a row action.
     */
    public final void trackSharingEvent(String label, String event, String action, String product, String msisdn, JSONArray thresholds) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("action", action);
        attrs.put("thresholds", thresholds);
        if (event != null) attrs.put("event", event);
        attrs.put("destination", TextUtils2.formatPhoneNumber(msisdn));
        ApiResponseHandler.getInstance(host).recordEventWithAttributes(label, product, attrs);
    }

    /**
     * Same as trackSharingEvent, except the number is stored under "source"; callers pass
     * providerMsisdn for accept and decline.
     */
    public final void trackSourceEvent(String label, String event, String action, String product, String msisdn, JSONArray thresholds) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("action", action);
        attrs.put("thresholds", thresholds);
        if (event != null) attrs.put("event", event);
        attrs.put("source", TextUtils2.formatPhoneNumber(msisdn));
        ApiResponseHandler.getInstance(host).recordEventWithAttributes(label, product, attrs);
    }

    @Override
    public final void onItemClicked(Object item, Object depth) {

    }
}
