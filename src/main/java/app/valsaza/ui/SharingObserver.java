/*
 * LiveData observer used by SharingFragment, where kind chooses what it renders. Kind 0 takes a
 * StringList of numbers and rebuilds one row per number in contacts_layout. It marks the first row
 * as checked, writes that number into the view model's usage, and then switches the fragment to
 * its contacts panel. Any other kind takes a threshold list and hands it to contactsList's
 * ThresholdAdapter.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.brilerix.internet.R;

import adapter.ThresholdAdapter;
import app.json.StringList;
import text.TextUtils2;
import app.usage.Threshold;

import java.util.ArrayList;
import java.util.List;

public final class SharingObserver implements Observer {
    public final int kind;
    public final SharingFragment fragment;

    public SharingObserver(SharingFragment sharingFragment, int kind) {
        this.kind = kind;
        this.fragment = sharingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                StringList data = (StringList) obj;
                SharingFragment sharingFragment = this.fragment;
                // Nothing happens before the root view exists or for a null list. An empty list
                // still clears the rows and switches to the contacts panel.
                if (sharingFragment.rootView != null && data != null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(sharingFragment.host);
                    LinearLayout contacts_layout = (LinearLayout) sharingFragment.rootView.findViewById(R.id.contacts_layout);
                    // Old rows are removed first, so each update replaces the list rather than
                    // appending to it.
                    contacts_layout.removeAllViews();
                    ArrayList<String> arrayList = data.items;
                    // A null items list is treated as empty.
                    int size = arrayList != null ? arrayList.size() : 0;
                    for (int i = 0; i < size; i++) {
                        LinearLayout contact = (LinearLayout) layoutInflater.inflate(R.layout.list_item_contact, contacts_layout, false);
                        contact.setTag("contact_view");
                        contacts_layout.addView(contact);
                        String msisdn = (String) data.items.get(i);
                        ((TextView) contact.findViewById(R.id.contact_number)).setText(TextUtils2.formatPhoneNumber(msisdn));
                        // the first contact is the selected one
                        if (i == 0) {
                            // Mutates the record the model holds. When that record is the
                            // fragment's sharingData, as onCreateView sets it, this also changes
                            // the destination that onDismiss logs.
                            sharingFragment.sharingViewModel.usage.usageMsisdn = msisdn;
                            ((AppCompatImageView) contact.findViewById(R.id.contact_icon)).setImageResource(R.drawable.ic_contact_checked);
                        } else {
                            ((AppCompatImageView) contact.findViewById(R.id.contact_icon)).setImageResource(R.drawable.ic_contact_unchecked);
                        }
                        // Each row gets its own ContactSelectListener, holding the container, the
                        // row's number and the row itself.
                        contact.setOnClickListener(new ContactSelectListener(sharingFragment, contacts_layout, msisdn, contact, 4));
                    }
                    sharingFragment.formView.setVisibility(8);
                    sharingFragment.addContactView.setVisibility(8);
                    sharingFragment.contactsView.setVisibility(0);
                    // The sheet height is recomputed after the panels switch, so it fits the
                    // contacts panel.
                    sharingFragment.wrapSheetHeight(sharingFragment.rootView);
                    return;
                }
                return;
            default:
                List<Threshold> list = (List) obj;
                SharingFragment sharingFragment2 = this.fragment;
                // The list is assigned to the adapter's items field as is, with no copy, and
                // notifyDataSetChanged then rebinds every row. Any other adapter type is ignored.
                if (sharingFragment2.contactsList.getAdapter() instanceof ThresholdAdapter) {
                    ((ThresholdAdapter) sharingFragment2.contactsList.getAdapter()).items = list;
                    sharingFragment2.contactsList.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
