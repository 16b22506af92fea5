/*
 * Bottom sheet for sharing with a phone number. It starts on an add-contact panel, can switch to a
 * phone-entry form, and shows a contacts panel once the contacts observer receives a list. State
 * lives in a SharingViewModel. onCreateView copies sharingData into it and fills each threshold's
 * remainingAmount from sortedThresholds. It also makes sure both live data holders exist before
 * attaching the two SharingObserver instances, which onDestroyView passes to g. Entering a valid
 * number hands a new contact list to the model. Clicks report PICK_CONTACT or SHARING_CONFIRMATION
 * to bottomSheetHelper. show and onDismiss record events built from sharingData.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;

import app.ui.action.DialogAction;
import adapter.ThresholdAdapter;
import app.api2.ApiResponseHandler;
import callback.DataCallback;
import fragments.FragmentHost;
import app.ui.helpers.BaseActivity;
import app.json.ServiceType;
import app.json.StringList;
import text.TextUtils2;
import app.usage.Threshold;
import app.usage.UsageRecord;
import viewmodel.SharingViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharingFragment extends ExpandableSheetFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * addContactView, formView and contactsView are switched by visibility in the order
     * add-contact, form, contacts. Each step hides the panel before it.
     */
    public View addContactView;
    public View contactsView;
    public RecyclerView contactsList;
    public View formView;
    public EditText phoneInput;
    /**
     * onDismiss reads this without a null check, so it must be set before the sheet is dismissed.
     */
    public UsageRecord sharingData;
    /**
     * Becomes SHARING_CONFIRMATION on submit. onDismiss maps that to "send_request" and anything
     * else to "close_item".
     */
    public DialogAction result = DialogAction.NONE;
    public String dialogTag = "sharing_fragment_dialog";
    public SharingViewModel sharingViewModel;
    /**
     * Kind 0 renders the contact rows. Kind 1 feeds thresholds to the adapter of contactsList.
     */
    public SharingObserver contactsObserver;
    public SharingObserver thresholdsObserver;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.sharing_dialog, container, false);
        this.phoneInput = (EditText) view.findViewById(R.id.input_phone);
        this.formView = view.findViewById(R.id.form_layout);
        this.addContactView = view.findViewById(R.id.add_contact_layout);
        this.contactsView = view.findViewById(R.id.in_contacts_layout);
        this.contactsList = (RecyclerView) view.findViewById(R.id.contacts_list);
        this.formView.setVisibility(8);
        this.contactsView.setVisibility(8);
        this.addContactView.setVisibility(0);
        // Orientation 1 is vertical, and false means the layout is not reversed.
        this.contactsList.setLayoutManager(new LinearLayoutManager(this.contactsList.getContext(), 1, false));
        // The adapter starts without an item list, and the thresholds observer assigns one later.
        ThresholdAdapter contactsAdapter = new ThresholdAdapter(this.host, null, 5, true);
        this.contactsList.setAdapter(contactsAdapter);
        this.phoneInput.setOnEditorActionListener(this);
        view.findViewById(R.id.contact_form_toggle).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.import_contacts).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        // The observers are created before any live data is touched, so onDestroyView can pass g
        // the same instances.
        this.contactsObserver = new SharingObserver(this, 0);
        this.thresholdsObserver = new SharingObserver(this, 1);
        // The model is scoped to this fragment, so it survives view recreation. The equality check
        // below then avoids reapplying the same record.
        this.sharingViewModel = new ViewModelProvider(this).get(SharingViewModel.class);
        this.sharingViewModel.initialize();
        SharingViewModel viewModel = this.sharingViewModel;
        UsageRecord record = this.sharingData;
        // When the model already holds an equal record, nothing is copied. Contacts chosen earlier
        // are then kept across a recreated view.
        if (record != null && !record.equals(viewModel.usage)) {
            viewModel.usage = record;
            String msisdn = record.usageMsisdn;
            // A known number becomes a one-item contact list. Without one, the model's contacts
            // are left as they were.
            if (msisdn != null && !msisdn.isEmpty()) {
                StringList contacts = new StringList();
                contacts.items = new ArrayList<>();
                contacts.add(record.usageMsisdn);
                viewModel.setContacts(contacts);
            }
            ArrayList thresholds = record.thresholds;
            if (thresholds != null) {
                // give each threshold the amount of the shared threshold with the same service type
                int size = thresholds.size();
                for (int i = 0; i < size; i++) {
                    Threshold threshold = (Threshold) thresholds.get(i);
                    ServiceType serviceType = threshold.usageType;
                    ArrayList sharedThresholds = record.sortedThresholds;
                    int sharedCount = sharedThresholds != null ? sharedThresholds.size() : 0;
                    // The first matching shared threshold wins, and the default is 0.0 when none
                    // match. For example, with sortedThresholds holding type B at 30 and type A at
                    // 500, a type A threshold gets 500 and a type C threshold gets 0.0.
                    double sharedAmount = 0.0;
                    for (int j = 0; j < sharedCount; j++) {
                        Threshold shared = (Threshold) record.sortedThresholds.get(j);
                        if (shared.usageType.equals(serviceType)) {
                            sharedAmount = shared.totalAmount;
                            break;
                        }
                    }
                    threshold.remainingAmount = sharedAmount;
                }
                // The live data is touched only when the list differs from the one the model
                // already holds.
                if (!thresholds.equals(viewModel.thresholds)) {
                    viewModel.thresholds = thresholds;
                    if (viewModel.thresholdsLiveData == null) {
                        viewModel.thresholdsLiveData = new B_2();
                    }
                    viewModel.thresholdsLiveData.f(viewModel.thresholds);
                }
            }
        }
        // Each holder is created here if missing, so observe is never called on null.
        if (this.sharingViewModel.contactsLiveData == null) {
            B_2 contactsData = new B_2();
            this.sharingViewModel.contactsLiveData = contactsData;
            contactsData.f(this.sharingViewModel.contacts);
        }
        // The view's lifecycle owner is used rather than the fragment's, so the registration
        // matches the view created in this call.
        this.sharingViewModel.contactsLiveData.observe(getViewLifecycleOwner(), this.contactsObserver);
        if (this.sharingViewModel.thresholdsLiveData == null) {
            B_2 thresholdsData = new B_2();
            this.sharingViewModel.thresholdsLiveData = thresholdsData;
            thresholdsData.f(this.sharingViewModel.thresholds);
        }
        this.sharingViewModel.thresholdsLiveData.observe(getViewLifecycleOwner(), this.thresholdsObserver);
        return view;
    }

    @Override
    public final void onDestroyView() {
        SharingViewModel viewModel = this.sharingViewModel;
        if (viewModel != null) {
            // The holders are recreated if missing, so g always has a non-null target. g is given
            // the same observer instances that were registered in onCreateView.
            if (this.sharingViewModel.contactsLiveData == null) {
                B_2 contactsData = new B_2();
                this.sharingViewModel.contactsLiveData = contactsData;
                contactsData.f(this.sharingViewModel.contacts);
            }
            this.sharingViewModel.contactsLiveData.g(this.contactsObserver);
            if (this.sharingViewModel.thresholdsLiveData == null) {
                B_2 thresholdsData = new B_2();
                this.sharingViewModel.thresholdsLiveData = thresholdsData;
                thresholdsData.f(this.sharingViewModel.thresholds);
            }
            this.sharingViewModel.thresholdsLiveData.g(this.thresholdsObserver);
        }
        this.called = true;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // PICK_CONTACT is handed to bottomSheetHelper and the sheet stays open. Submit also does
        // not dismiss, and it sets result first so a later dismiss logs send_request.
        if (view.getId() == R.id.import_contacts) {
            if (this.bottomSheetHelper != null) {
                this.bottomSheetHelper.onResult(DialogAction.PICK_CONTACT, "sharing_fragment_dialog");
            }
        } else if (view.getId() == R.id.submit) {
            DialogAction dialogAction = DialogAction.SHARING_CONFIRMATION;
            this.result = dialogAction;
            DataCallback dataCallback = this.bottomSheetHelper;
            if (dataCallback != null) {
                dataCallback.onResult(dialogAction, this.dialogTag);
            }
        } else if (view.getId() == R.id.contact_form_toggle) {
            this.addContactView.setVisibility(8);
            this.formView.setVisibility(0);
            // wrapSheetHeight runs after the visibility change, so it sees the form rather than
            // the add-contact panel.
            wrapSheetHeight(this.rootView);
            this.phoneInput.requestFocus();
            BaseActivity activity = this.host;
            if (activity instanceof BaseActivity) {
                activity.showKeyboard(this.phoneInput);
            }
        } else if (view.getId() == R.id.close) {
            dismiss();
        }
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("action", this.dialogTag);
        attributes.put("event", "family");
        // The threshold list comes from thresholdsToJson here but from sortedThresholdsToJson in
        // show, so the open and close events carry different lists.
        attributes.put("thresholds", this.sharingData.thresholdsToJson());
        attributes.put("destination", TextUtils2.formatPhoneNumber(this.sharingData.usageMsisdn));
        String eventCategory = this.result == DialogAction.SHARING_CONFIRMATION ? "send_request" : "close_item";
        String eventLabel2 = this.sharingData.productName;
        ApiResponseHandler.getInstance(this.host).recordEventWithAttributes(eventCategory, eventLabel2, attributes);
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getId() != R.id.input_phone || actionId != 6) {
            return false;
        }
        // The done action on the phone field is consumed (returns true) even when the number is
        // invalid, so the default done handling does not run.
        if (!TextUtils2.isValidPhoneNumber(view.getText().toString())) {
            Toast.makeText(this.host, getString(R.string.dialog_msg_invalid_phone_number), 1).show();
        } else {
            BaseActivity activity = this.host;
            if (activity instanceof BaseActivity) {
                activity.hideKeyboard(view);
            }
            StringList list = new StringList();
            // A one-item list holding only the formatted number is passed to setContacts.
            list.add(TextUtils2.formatPhoneNumber(view.getText().toString()));
            this.sharingViewModel.setContacts(list);
        }
        return true;
    }

    @Override
    public final void show(FragmentHost fm, String tag) {
        super.show(fm, tag);
        // The open event is skipped when sharingData is null.
        if (this.sharingData != null) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("action", this.dialogTag);
            attributes.put("thresholds", this.sharingData.sortedThresholdsToJson());
            attributes.put("destination", TextUtils2.formatPhoneNumber(this.sharingData.usageMsisdn));
            ApiResponseHandler.getInstance(this.host).recordEventWithAttributes("family", this.sharingData.productName, attributes);
        }
    }
}
