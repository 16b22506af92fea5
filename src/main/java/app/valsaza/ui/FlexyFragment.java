/*
 * Runs a bottom sheet that sends either a credit amount or a data package to a phone number.
 * hasData, hasCredit and prefill must be set before onCreateView. That method builds one tab per
 * enabled kind, records each tab's label id in tabIds, hands FlexyObserver and FlexyTask instances
 * to the view model's data holders and applies any prefill. Clicks and tab changes move indexes on
 * the shared FlexyViewModel, while the observers redraw the amount, progress and contact views and
 * switch the sheet from the form to the contact list. On dismissal buildRequest turns the current
 * selection into a DataUsage that is recorded as a send_request or close_item event.
 */
package app.valsaza.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api2.ApiResponseHandler;
import app.helpers.EnumConverters;
import app.json.DataUnit;
import app.json.DataUsage;
import app.json.Package;
import app.json.ServiceType;
import app.json.StringList;
import app.json.UsageDisplay;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import text.TextUtils2;
import viewmodel.FlexyViewModel;

public class FlexyFragment extends ExpandableSheetFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {
    public FlexyViewModel viewModel;

    public TextView titleView;
    public TextView statusView;
    public TextView amountView;
    public EditText phoneInput;

    public View contentView;
    public View successView;
    public View formView;

    public TabLayout tabLayout;
    /**
     * Label string ids of the tabs, in the order the tabs were added, so a tab position maps back
     * to its kind. onTabSelected, onClick, buildRequest and FlexyObserver all index it with the
     * selected position.
     */
    public ArrayList tabIds;
    /**
     * The "#" pattern drops every fraction digit, so a price or bundle size of 1500.0 is shown and
     * sent as "1500".
     */
    public final DecimalFormat formatter = new DecimalFormat("#");

    /**
     * When set before the view is created, its name preselects a package or a credit amount, and
     * its kind or label becomes the destination.
     */
    public DataUsage prefill;
    /**
     * Read in onCreateView, where it adds the credit tab and hands amountObserver to
     * creditIndexData.
     */
    public boolean hasCredit;
    /**
     * Starts as NONE and becomes FLEXY_CONFIRMATION only on the confirm click; onDismiss reads it
     * to choose the event name.
     */
    public DialogAction action;
    /**
     * Read in onCreateView, where it adds the data tab ahead of the credit tab and hands
     * tabObserver to the data index holder.
     */
    public boolean hasData;

    /**
     * Built in onCreateView and kept in fields so that onDestroyView can pass the very same
     * instances to g.
     */
    public FlexyObserver amountObserver;
    public FlexyTask dataTask;
    public FlexyObserver tabObserver;
    public FlexyObserver contactsObserver;
    public FlexyObserver progressObserver;

    
    public FlexyFragment() {
        this.action = DialogAction.NONE;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final View inflate = layoutInflater.inflate(2131558476, viewGroup, false);
        // The found views go into fields. The form and the tab strip start visible (0), while the
        // phone entry and the contact list start gone (8) until clicks and FlexyObserver switch
        // them.
        this.titleView = inflate.findViewById(2131362177);
        this.statusView = inflate.findViewById(2131362175);
        this.amountView = inflate.findViewById(2131362178);
        this.phoneInput = inflate.findViewById(2131362465);
        (this.contentView = inflate.findViewById(2131362531)).setVisibility(8);
        (this.successView = inflate.findViewById(2131361993)).setVisibility(8);
        (this.formView = inflate.findViewById(2131361867)).setVisibility(0);
        (this.tabLayout = inflate.findViewById(2131362511)).setVisibility(0);
        this.tabLayout.addOnTabSelectedListener(this);
        this.tabIds = new ArrayList();
        // The data tab is added first, so with both kinds enabled data sits at position 0 and
        // credit at position 1; the prefill code below relies on that order.
        if (this.hasData) {
            this.tabIds.add(2131951901);
            final TabLayout.Tab tabItem = (TabLayout.Tab) this.tabLayout.newTab();
            tabItem.setText(getString(2131951901));
            this.tabLayout.addTab(tabItem);
        }
        if (this.hasCredit) {
            this.tabIds.add(2131951900);
            final TabLayout.Tab tabItem2 = (TabLayout.Tab) this.tabLayout.newTab();
            tabItem2.setText(getString(2131951900));
            this.tabLayout.addTab(tabItem2);
        }
        // With a single tab the strip is hidden, but tabIds still holds that tab's id, so lookups
        // by selected position keep working.
        if (this.tabLayout.getTabCount() <= 1) {
            this.tabLayout.setVisibility(8);
        }
        this.phoneInput.setOnEditorActionListener((TextView.OnEditorActionListener)this);
        // All six buttons share onClick, which tells them apart by view id.
        inflate.findViewById(2131362542).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(2131362392).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(2131362530).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(2131361955).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(2131362003).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(2131361991).setOnClickListener((View.OnClickListener)this);
        // Observer kinds: 0 redraws the data amount, 1 the credit amount, 2 the progress indicator
        // and 3 the contact list.
        this.tabObserver = new FlexyObserver(this, 0);
        this.amountObserver = new FlexyObserver(this, 1);
        this.dataTask = new FlexyTask(0, this, inflate);
        this.progressObserver = new FlexyObserver(this, 2);
        this.contactsObserver = new FlexyObserver(this, 3);
        (this.viewModel = new ViewModelProvider(this).get(FlexyViewModel.class)).load();
        // dataTask's onChanged takes a Double and writes it, formatted, into a TextView of this
        // inflated view; onDestroyView passes the same dataTask to g.
        this.viewModel.getPriceData().e(this.getViewLifecycleOwner(), this.dataTask);
        this.viewModel.state.e(this.getViewLifecycleOwner(), this.progressObserver);
        final FlexyViewModel contactsModel = this.viewModel;
        // the contacts live data is created on first use
        if (contactsModel.contactsData == null) {
            (contactsModel.contactsData = new B_2()).f(contactsModel.contacts);
        }
        contactsModel.contactsData.e(this.getViewLifecycleOwner(), this.contactsObserver);
        // refresh(null, 10.0) is called and amountObserver is handed over only when there is a
        // credit tab.
        if (this.hasCredit) {
            final FlexyViewModel creditModel = this.viewModel;
            if (creditModel.creditIndexData == null) {
                (creditModel.creditIndexData = new B_2()).f(creditModel.creditIndex);
            }
            creditModel.refresh(null, 10.0);
            creditModel.creditIndexData.e(this.getViewLifecycleOwner(), this.amountObserver);
        }
        if (this.hasData) {
            this.viewModel.getDataIndexData().e(this.getViewLifecycleOwner(), this.tabObserver);
        }
        if (this.prefill != null) {
            // The destination is prefill.kind, except when count is 2, in which case label is used
            // instead.
            String label = this.prefill.kind;
            if (this.prefill.count == 2) {
                label = this.prefill.label;
            }
            // buildRequest writes precision 2 for data requests and 1 for credit requests, so any
            // precision other than 2 is prefilled as credit.
            if (this.prefill.getPrecision() == 2) {
                final FlexyViewModel viewModel = this.viewModel;
                final String name = this.prefill.getName();
                final FlexyViewModel viewModel2 = this.viewModel;
                // Packages are loaded on demand. A list that is still null counts as size 0, so
                // the search below ends at once and picks index 0.
                if (viewModel2.packages == null) {
                    viewModel2.loadPackages();
                }
                final List packages = viewModel2.packages;
                int size;
                if (packages == null) {
                    size = 0;
                } else {
                    size = packages.size();
                }
                int i = 0;
                // Linear search for the first package whose data bundle size equals the prefill
                // name read as a number; for example, name "1500" matches a bundle of size 1500.0.
                // A name that is not a number makes parseDouble throw as soon as any package
                // exists.
                while (true) {
                    if (i >= size) {
                        // no package matches the prefilled amount: select the first one
                        i = 0;
                        break;
                    }
                    if (((Package) packages.get(i)).getBundle(ServiceType.data).size == Double.parseDouble(name)) {
                        break;
                    }
                    ++i;
                }
                viewModel.selectData(i);
                // getTabAt returns null when there is no tab at position 0, and then no tab is
                // selected here.
                final TabLayout.Tab dataTab = this.tabLayout.getTabAt(0);
                if (dataTab != null) {
                    dataTab.select();
                }
            }
            else {
                final FlexyViewModel viewModel3 = this.viewModel;
                final String name2 = this.prefill.getName();
                int index = 0;
                // Compares numerically against the six entries of FlexyViewModel.amounts, so "500"
                // and "500.0" count as equal. When nothing matches, index stays 0, the first
                // amount.
                for (int j = 0; j < 6; ++j) {
                    if (Double.valueOf(FlexyViewModel.amounts[j]).equals(Double.valueOf(name2))) {
                        index = j;
                        break;
                    }
                }
                viewModel3.selectCredit(index);
                // Credit is at position 1 only when a data tab exists as well. With credit alone,
                // getTabAt(1) is null and the tab selection is left as it is.
                final TabLayout.Tab creditTab = this.tabLayout.getTabAt(1);
                if (creditTab != null) {
                    creditTab.select();
                }
            }
            // The destination goes through setContacts as a one-item list, the same path
            // onEditorAction uses for a typed number.
            final StringList list = new StringList();
            list.items = new ArrayList();
            list.add(label);
            this.viewModel.setContacts(list);
        }
        return inflate;
    }
    
    @Override
    public final void onDestroyView() {
        // viewModel is null when the view was never created, and in that case nothing was handed
        // to e.
        if (this.viewModel != null) {
            this.viewModel.getPriceData().g(this.dataTask);
            this.viewModel.state.g(this.progressObserver);
            final FlexyViewModel contactsModel = this.viewModel;
            // This is the same lazy creation as in onCreateView, so g is never called on a null
            // holder.
            if (contactsModel.contactsData == null) {
                (contactsModel.contactsData = new B_2()).f(contactsModel.contacts);
            }
            contactsModel.contactsData.g(this.contactsObserver);
            // g is called for tabObserver and amountObserver whether or not their tabs were built
            // in onCreateView.
            this.viewModel.getDataIndexData().g(this.tabObserver);
            final FlexyViewModel creditModel = this.viewModel;
            if (creditModel.creditIndexData == null) {
                (creditModel.creditIndexData = new B_2()).f(creditModel.creditIndex);
            }
            creditModel.refresh(null, 10.0);
            creditModel.creditIndexData.g(this.amountObserver);
        }
        if (this.tabLayout != null) {
            this.tabLayout.removeOnTabSelectedListener(this);
        }
        super.called = true;
    }
    
    @Override
    public final void onTabReselected(final TabLayout.Tab tabItem) {
    }
    
    @Override
    public final void onTabSelected(final TabLayout.Tab tabItem) {
        // Tabs are added before viewModel is assigned, and TabLayout selects the first tab it
        // receives. On a first creation that selection reaches this method early, and this check
        // makes it a no-op.
        if (this.viewModel == null) {
            return;
        }
        // The tab's kind comes from tabIds. For credit, the amount view shows amounts[creditIndex]
        // when the index lies within 0 to 5 and is empty otherwise, and the category becomes
        // "CREDIT".
        if (((Integer) this.tabIds.get(tabItem.getPosition())).intValue() == 2131951900) {
            this.titleView.setText(2131951904);
            this.amountView.setText((this.viewModel.creditIndex >= 0 && this.viewModel.creditIndex < 6) ? ((CharSequence) FlexyViewModel.amounts[this.viewModel.creditIndex]) : "");
            this.statusView.setText(2131951860);
            this.viewModel.setCategory("CREDIT");
        }
        else if (((Integer) this.tabIds.get(tabItem.getPosition())).intValue() == 2131951901) {
            // The data view is drawn from the selected package before the category switches to
            // "DATA".
            this.updateDisplay();
            this.viewModel.setCategory("DATA");
        }
    }
    
    @Override
    public final void onTabUnselected(final TabLayout.Tab tabItem) {
    }
    
    @Override
    public final void onClick(final View view) {
        // Read up front, but only the two step buttons use it, to look up the selected tab's kind.
        final int selectedTabPosition = this.tabLayout.getSelectedTabPosition();
        // Picking a contact is left to bottomSheetHelper, when present, with this sheet's tag.
        if (view.getId() == 2131362003) {
            if (this.bottomSheetHelper != null) {
                this.bottomSheetHelper.onResult(DialogAction.PICK_CONTACT, "flexy_fragment_dialog");
            }
        }
        else if (view.getId() == 2131362542) {
            // Steps forward through the packages and stops at the last one; for example, with 4
            // packages an index of 3 stays 3. The new index is stored on the view model and then
            // passed to selectData.
            if (((Integer) this.tabIds.get(selectedTabPosition)).intValue() == 2131951901) {
                if (this.viewModel.dataIndex < -1 + this.viewModel.packages.size()) {
                    final FlexyViewModel viewModel = this.viewModel;
                    int l = viewModel.dataIndex + 1;
                    viewModel.dataIndex = l;
                    this.viewModel.selectData(l);
                }
            }
            else if (((Integer) this.tabIds.get(selectedTabPosition)).intValue() == 2131951900 && this.viewModel.creditIndex < 5) {
                // Credit steps up to index 5, the last of the six amounts.
                final FlexyViewModel viewModel2 = this.viewModel;
                int n = viewModel2.creditIndex + 1;
                viewModel2.creditIndex = n;
                this.viewModel.selectCredit(n);
            }
        }
        else if (view.getId() == 2131362392) {
            if (((Integer) this.tabIds.get(selectedTabPosition)).intValue() == 2131951901) {
                // Stepping back stops at index 0 for both kinds.
                if (this.viewModel.dataIndex > 0) {
                    final FlexyViewModel viewModel3 = this.viewModel;
                    int l2 = viewModel3.dataIndex - 1;
                    viewModel3.dataIndex = l2;
                    this.viewModel.selectData(l2);
                }
            }
            else if (((Integer) this.tabIds.get(selectedTabPosition)).intValue() == 2131951900 && this.viewModel.creditIndex > 0) {
                final FlexyViewModel viewModel4 = this.viewModel;
                int n2 = viewModel4.creditIndex - 1;
                viewModel4.creditIndex = n2;
                this.viewModel.selectCredit(n2);
            }
        }
        else if (view.getId() == 2131361991) {
            // action is set before the callback, so a later dismissal reports send_request instead
            // of close_item.
            this.action = DialogAction.FLEXY_CONFIRMATION;
            if (this.bottomSheetHelper != null) {
                this.bottomSheetHelper.onResult(DialogAction.FLEXY_CONFIRMATION, "flexy_fragment_dialog");
            }
        }
        else if (view.getId() == 2131362530) {
            // Swaps the form for the phone entry, calls wrapSheetHeight with the root view and
            // focuses the field. The keyboard is shown only when the host is a BaseActivity.
            this.formView.setVisibility(8);
            this.contentView.setVisibility(0);
            this.wrapSheetHeight(super.rootView);
            this.phoneInput.requestFocus();
            if (this.host instanceof BaseActivity) {
                ((BaseActivity) this.host).showKeyboard(this.phoneInput);
            }
        }
        else if (view.getId() == 2131361955) {
            // Dismissing leads to onDismiss, which reports close_item unless confirm was pressed
            // earlier.
            this.dismiss();
        }
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // An event is recorded on every dismissal. Its attributes carry the price code ("" when
        // null), the amount through toBytes, the destination and the category name for the
        // request's precision. For a confirmed credit request the event is send_request, with name
        // FLEXY.
        super.onDismiss(dialogInterface);
        final DataUsage buildRequest = this.buildRequest();
        final String event = (this.action != DialogAction.FLEXY_CONFIRMATION) ? "close_item" : "send_request";
        final HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "flexy");
        final String price = buildRequest.code;
        params.put("price", price == null ? "" : price);
        params.put("amount", buildRequest.toBytes());
        params.put("destination", buildRequest.label);
        params.put("category", EnumConverters.getPackageTypeName(buildRequest.getPrecision()));
        ApiResponseHandler.getInstance(this.host).recordEventWithAttributes(event, buildRequest.name, params);
    }
    
    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        final int id = textView.getId();
        final boolean unhandled = false;
        // Handles only the done action (6) on the phone field. Any other field or action returns
        // false, so default handling continues.
        if (id == 2131362465 && n == 6) {
            final boolean valid = TextUtils2.isValidPhoneNumber(textView.getText().toString());
            final boolean handled = true;
            // An invalid number shows a long toast and still returns true, consuming the action.
            if (!valid) {
                Toast.makeText(this.host, (CharSequence)this.getString(2131951742), 1).show();
                return handled;
            }
            if (this.host instanceof BaseActivity) {
                ((BaseActivity) this.host).hideKeyboard(textView);
            }
            // A valid number, formatted, becomes the only contact through setContacts.
            final StringList list = new StringList();
            list.add(TextUtils2.formatPhoneNumber(textView.getText().toString()));
            this.viewModel.setContacts(list);
            return handled;
        }
        return unhandled;
    }

    /**
     * Copies the current price, destination, selected tab and index into a new DataUsage. Credit
     * at index i gives unit da, plan "00000", name FLEXY, precision 1 and amounts[i], or empty
     * when i is outside 0 to 5. Data gives the selected package's code, unit and formatted size
     * with precision 2, each null when no package is selected.
     */
    public final DataUsage buildRequest() {
        final DataUsage dataUsage = new DataUsage();
        dataUsage.plan = null;
        // code is the price formatted with no fraction digits, or null when getPriceData().d()
        // gives null.
        dataUsage.code = (this.viewModel.getPriceData().d() == null) ? null : this.formatter.format(this.viewModel.getPriceData().d());
        final FlexyViewModel viewModel = this.viewModel;
        if (viewModel.destinationData == null) {
            (viewModel.destinationData = new B_2()).f(viewModel.destination);
        }
        dataUsage.label = TextUtils2.formatPhoneNumber((String) viewModel.destinationData.d());
        final int selectedTabPosition = this.tabLayout.getSelectedTabPosition();
        if (((Integer) this.tabIds.get(selectedTabPosition)).intValue() == 2131951900) {
            dataUsage.unit = DataUnit.da;
            dataUsage.plan = "00000";
            dataUsage.name = "FLEXY";
            dataUsage.precision = 1;
            final int creditIndex = this.viewModel.creditIndex;
            dataUsage.amount = (creditIndex >= 0 && creditIndex < 6) ? FlexyViewModel.amounts[creditIndex] : "";
        }
        else {
            final Package selected = this.viewModel.getSelectedPackage();
            final UsageDisplay bundle = (selected == null) ? null : selected.getBundle(ServiceType.data);
            dataUsage.unit = (bundle == null) ? null : bundle.unit;
            dataUsage.precision = 2;
            dataUsage.name = (selected == null) ? null : selected.getCode();
            dataUsage.amount = (bundle == null) ? null : this.formatter.format(bundle.size);
        }
        return dataUsage;
    }
    
    /**
     * Leaves the three views untouched when no package is selected. Otherwise a bundle of size
     * 2048.0 shows "2048" under its unit's short label, and a package without a data bundle clears
     * both views.
     */
    public final void updateDisplay() {
        final Package selected = this.viewModel.getSelectedPackage();
        if (selected == null) {
            return;
        }
        final UsageDisplay bundle = selected.getBundle(ServiceType.data);
        if (bundle != null) {
            this.titleView.setText(DataUnit.shortLabel(this.host, bundle.unit));
            this.amountView.setText((CharSequence)this.formatter.format(bundle.size));
        }
        else {
            this.titleView.setText((CharSequence)"");
            this.amountView.setText((CharSequence)"");
        }
        this.statusView.setText(2131951862);
    }

}
