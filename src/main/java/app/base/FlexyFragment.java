/*
 * Shows a refreshable list of offers and runs a transfer flow over it through bottom-sheet dialogs
 * that call back into onResult. Tapping the add button or a DataUsage row opens the transfer
 * dialog if the cached profile allows it. Confirming builds the request into selection, optionally
 * collects a PIN, then asks ItemListViewModel to transfer. The view model's state reaches
 * showResult through stateObserver, and its historyLive list reaches the adapter through
 * listObserver. The selection field is shared state: onResult sets it before the PIN and transfer
 * steps, and showResult reads it afterwards for event attributes and the success dialog.
 */
package app.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilerix.internet.R;

import app.adapters.ItemAdapter;
import app.api2.ApiResponseHandler;
import app.valsaza.ui.FlexySuccessFragment;
import app.valsaza.ui.PinCodeFragment;
import app.channel.EventCode;
import app.helpers.EnumConverters;
import app.json.DataUsage;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.json.StringList;
import app.json.SubscriberProfile;
import app.json.Usage2;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import app.ui.action.DialogAction;
import app.viewmodel2.ItemListViewModel;
import callback.SelectionListener;
import support.BitFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlexyFragment extends OperationFragment implements SelectionListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to ItemAdapter, while the layout manager itself lays the rows out as a single
     * vertical list.
     */
    public final int columnCount = 3;
    public RecyclerView recyclerView;
    /**
     * Kept so that contact-picker results and the confirmation step can reach the open transfer
     * dialog; it is null until showFlexyDialog first opens one.
     */
    public app.valsaza.ui.FlexyFragment flexyDialog;
    public PinCodeFragment pinFragment;
    public ResultObserver2 listObserver, stateObserver;
    public ItemListViewModel viewModel;

    /**
     * Request built at confirmation. It stays set across the PIN step and is read by showResult
     * once the view model reports back.
     */
    public DataUsage selection;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, and 2 is the request code used by both contact-picker launches
        // below; contacts are passed on only while a transfer dialog is still referenced.
        if (resultCode == -1 && requestCode == 2) {
            StringList contacts = com.bumptech.glide.d.n(host, intent);
            if (contacts != null && flexyDialog != null)
                flexyDialog.viewModel.setContacts(contacts);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_flexy, container, false);

        refreshLayout = view.findViewById(R.id.swipe_to_refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with the layout not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        ItemAdapter adapter = new ItemAdapter(host, columnCount);
        recyclerView.setAdapter(adapter);
        // The adapter reports row taps to onItemClicked through this listener.
        adapter.listener = this;

        listObserver = new ResultObserver2(this, 0);
        stateObserver = new ResultObserver2(this, 1);

        // Scoped to this fragment, so the view model and its loaded flag outlive recreation of the
        // view.
        viewModel = new ViewModelProvider(this).get(ItemListViewModel.class);

        viewModel.initialize();
        viewModel.state.e(getViewLifecycleOwner(), stateObserver);

        // the offers live data is created lazily from the cached subscriber profile
        ItemListViewModel model = viewModel;
        // Seeds historyLive once from the cached profile's offers, creating an empty offers list
        // when the profile has none, so a list rather than null is handed over.
        if (model.historyLive == null) {
            B_2 offersData = model.historyLive = new B_2();
            SubscriberProfile profile = ServiceManager.getInstance().getItems();
            if (profile.offers == null) {
                profile.offers = new ArrayList<>();
            }
            offersData.f((List) profile.offers);
        }
        // Both observers are bound to the view lifecycle owner and are also removed explicitly in
        // onDestroyView.
        model.historyLive.e(getViewLifecycleOwner(), listObserver);

        view.findViewById(R.id.fab).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Repeats the lazy seeding from onCreateView, so historyLive exists before listObserver is
        // removed from it.
        if (viewModel != null) {
            viewModel.state.g(stateObserver);
            ItemListViewModel model = viewModel;
            if (model.historyLive == null) {
                B_2 offersData = model.historyLive = new B_2();
                SubscriberProfile profile = ServiceManager.getInstance().getItems();
                if (profile.offers == null) {
                    profile.offers = new ArrayList<>();
                }
                offersData.f((List) profile.offers);
            }
            model.historyLive.g(listObserver);
        }
        called = true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        // The request code and results are not inspected. A zero result from the READ_CONTACTS
        // check launches the picker with request code 2, which matches onActivityResult; any other
        // result shows a toast.
        if (G.d.b(host, Manifest.permission.READ_CONTACTS) == 0) {
            try {
                // A failure to launch the picker is swallowed silently.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 2);
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(host, getString(R.string.error_read_contact_permission_not_available), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume for a given view model starts the load with the spinner shown;
        // later resumes keep the data already held.
        if (viewModel != null && !viewModel.loaded) {
            viewModel.loaded = true;
            refreshLayout.setRefreshing(true);
            viewModel.refresh(43200, false);
        }
    }

    @Override
    public void onRangeChanged(int position, int previous, int next) {}

    @Override
    public void onResult(DialogAction action, String body) {

        // Dialog callbacks are dispatched by action, and any action not handled here goes to the
        // base class.
        if (action == DialogAction.PICK_CONTACT) {
            if (G.d.b(host, Manifest.permission.READ_CONTACTS) == 0) {
                try {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 2);
                } catch (Exception ignored) {
                }
            } else {
                // Request code 1 comes back through onRequestPermissionsResult, which opens the
                // picker when the check now returns zero.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }

            return;
        }

        if (action == DialogAction.FLEXY_CONFIRMATION) {

            selection = flexyDialog.buildRequest();
            flexyDialog.dismiss();

            // When BitFlags.matches(1, precision) is false, the transfer starts at once; otherwise
            // a PIN dialog is shown and the transfer waits for PIN_CODE_CONFIRMATION.
            int precision = selection.getPrecision();
            if (!BitFlags.matches(1, precision)) {
                viewModel.transfer(selection.name, selection.label, selection.plan, selection.getName(), precision);
                return;
            }

            pinFragment = new PinCodeFragment();
            pinFragment.bottomSheetHelper = this;
            pinFragment.show(getFragmentManager(), "pin_fragment_dialog");

            return;
        }

        if (action == DialogAction.PIN_CODE_CONFIRMATION) {
            // Relies on selection and pinFragment having been set by the preceding
            // FLEXY_CONFIRMATION. The entered PIN replaces plan before the transfer is sent with
            // the same argument order as the no-PIN path.
            selection.plan = pinFragment.pin;
            pinFragment.dismiss();
            viewModel.transfer(selection.name, selection.label, selection.plan, selection.getName(), selection.getPrecision());
            return;
        }

        if (action == DialogAction.RESEND) {
            // Reopens the transfer dialog with no prefill.
            showFlexyDialog(null);
            return;
        }

        if (action == DialogAction.NEUTRAL) {
            // The held PIN dialog is shown again only when the last state was error_pin_code, so
            // the PIN can be entered again for the same selection.
            if (viewModel.state.d() == EventCode.error_pin_code)
                pinFragment.show(getFragmentManager(), "pin_fragment_dialog");

            return;
        }

        if (action == DialogAction.FLEXY_SUCCESS) {
            if (viewModel != null) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(true);
                // Reloads with arguments 0 and true, unlike the first load's 43200 and
                // pull-to-refresh's 600, both with false.
                viewModel.refresh(0, true);
            }

            return;
        }

        super.onResult(action, body);
    }

    @Override
    public String getScreenName() {
        return "flexy_fragment";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add)
            showFlexyDialog(null);

    }

    @Override
    public void onRefresh() {

        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);

        viewModel.refresh(600, false);
    }

    @Override
    public void showResult(EventCode result) {
        // On success and on error_no_balance, the progress dialog is closed before the null check,
        // so it is dismissed even when there is no selection to report.
        if (result == EventCode.success) {

            if (progressDialog != null)
                progressDialog.dismiss();

            if (selection == null) return;

            // Attributes: price falls back to an empty string when code is null, and category is
            // derived from the same precision that chose the PIN path.
            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "flexy");
            params.put("price", selection.code != null ? selection.code : "");
            params.put("amount", selection.toBytes());
            params.put("destination", selection.label);
            params.put("category", EnumConverters.getPackageTypeName(selection.getPrecision()));

            // Logged as success under the selection's name; the success dialog then receives the
            // same request and calls back into this fragment.
            ApiResponseHandler.getInstance(host).recordEventWithAttributes("success", selection.name, params);

            FlexySuccessFragment fragment = new FlexySuccessFragment();
            fragment.bottomSheetHelper = this;
            fragment.request = selection;
            fragment.show(getFragmentManager(), "success_fragment_dialog");

            return;
        }

        if (result == EventCode.error_no_balance) {

            if (progressDialog != null)
                progressDialog.dismiss();

            if (selection == null) return;

            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "flexy");
            params.put("price", selection.code != null ? selection.code : "");
            params.put("amount", selection.toBytes());
            params.put("destination", selection.label);
            params.put("category", EnumConverters.getPackageTypeName(selection.getPrecision()));

            // Uses the same attributes as the success event but is logged as error with the fixed
            // label error_no_balance, followed by the no-balance error dialog.
            ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_no_balance", params);

            android.support.v4.media.session.b_2.v(getFragmentManager(), this, true, R.string.error, R.string.error_no_balance, R.drawable.error_lottie);

            return;
        }

        // Any other EventCode is handled by OperationFragment.
        super.showResult(result);
    }

    public void showFlexyDialog(DataUsage dataUsage) {

        // hasFlexy is set when any cached offer group has the flexy category, and hasCredit when
        // the subscriber is marked unlimited; either one is enough to open the dialog.
        boolean hasFlexy = false, hasCredit = false;
        List offers = ServiceManager.getInstance().getItems().getOffers();
        // A null offers list gives k = 0, so the loop is skipped.
        int i = 0, k = offers != null ? offers.size() : 0;
        for (; i < k; i++) {
            if (((PackageGroup) offers.get(i)).category.equals(PackageCategory.flexy)) {
                hasFlexy = true;
                break;
            }
        }

        Usage2 subscriber = ServiceManager.getInstance().getItems().getSubscriber();
        if (subscriber != null && subscriber.unlimited)
            hasCredit = true;

        if (hasFlexy || hasCredit) {
            flexyDialog = new app.valsaza.ui.FlexyFragment();
            flexyDialog.bottomSheetHelper = this;
            flexyDialog.hasData = hasFlexy;
            // dataUsage is null from the add button and from RESEND, and is the tapped row when
            // coming from onItemClicked.
            flexyDialog.prefill = dataUsage;
            flexyDialog.hasCredit = hasCredit;
            flexyDialog.show(getFragmentManager(), "flexy_fragment_dialog");

            return;
        }

        // With neither flexy offers nor unlimited credit, an error dialog reports that the feature
        // is not available.
        android.support.v4.media.session.b_2.v(getFragmentManager(), this, true, R.string.error, R.string.flexy_is_not_available, R.drawable.broken);
    }

    @Override
    public void onItemClicked(Object o, Object item) {
        // Rows that are not DataUsage are ignored.
        if (!(item instanceof DataUsage)) return;
        showFlexyDialog((DataUsage) item);
    }

    @Override
    public BaseViewModel getPresenter() {
        return viewModel;
    }
}
