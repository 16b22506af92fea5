/*
 * A bottom sheet lets the user pick a phone number, either from the device contacts or by typing
 * it, and reports the outcome to bottomSheetHelper when the sheet is dismissed. onCreateView
 * starts on the neutral menu frame. The number button swaps in the typing frame. A picked contact
 * and a valid typed number both go through showContacts, which swaps in the list frame and stores
 * the first number as selectedNumber. Picking a contact needs READ_CONTACTS; without it a
 * permission request is made, and onRequestPermissionsResult retries the pick. resultAction stays
 * NONE unless confirm is pressed, and onDismiss passes it on with resultTag or a default tag.
 */
package app.valsaza.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.action.DialogAction;
import com.brilerix.internet.R;
import androidx.core.content.ContextCompat;
import app.ui.helpers.BaseActivity;
import app.json.StringList;
import text.TextUtils2;

public class ContactPickerFragment extends ExpandableSheetFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Request code for the contact pick started from onClick and from onRequestPermissionsResult;
     * onActivityResult acts only on this code.
     */
    private static final int PICK_CONTACT = 2;

    /**
     * Request code sent with the READ_CONTACTS request; onRequestPermissionsResult does not
     * compare it.
     */
    private static final int ALL_PERMISSIONS_RQ = 1;

    public TextView titleView;
    public EditText numberInput;

    /**
     * Tag handed to bottomSheetHelper on dismiss; when it is null or empty,
     * "contact_fragment_dialog" is sent instead.
     */
    public String resultTag;
    /**
     * Set by showContacts to the first number shown. For a typed number it holds the formatted
     * form; for contacts it holds the raw list entry.
     */
    public String selectedNumber;

    /**
     * Only the confirm button changes this, to POSITIVE, so dismissing any other way reports NONE.
     */
    public DialogAction resultAction = DialogAction.NONE;

    public String pendingTitle;

    public int titleResId;

    /**
     * When true, onCreateView sets the title from titleResId. setTitleRes leaves it true only when
     * no context was attached at the time of the call.
     */
    public boolean hasTitleRes;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        ContactPickerFragment selectedOffer3 = this;

        View rootView = inflater.inflate(R.layout.sheet_contact_list, container, false);

        titleView = (TextView) rootView.findViewById(R.id.titleView);
        numberInput = (EditText) rootView.findViewById(R.id.numberInput);

        // Only the neutral frame starts visible; the number button later shows the typing frame,
        // and showContacts later shows the list frame.
        rootView.findViewById(R.id.numberMenuFrame).setVisibility(View.GONE);
        rootView.findViewById(R.id.listMenuFrame).setVisibility(View.GONE);
        rootView.findViewById(R.id.neutralMenuFrame).setVisibility(View.VISIBLE);

        // A resource id saved before a context existed takes priority over pendingTitle; a null
        // pendingTitle leaves the layout's own title text.
        if (hasTitleRes) {
            titleView.setText(titleResId);
        } else {
            if (pendingTitle != null) {
                titleView.setText(pendingTitle);
            }
        }

        numberInput.setOnEditorActionListener(selectedOffer3);

        rootView.findViewById(R.id.numberButton).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.neutralButton).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.contactsButton).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.confirmButton).setOnClickListener(selectedOffer3);

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and any other request code are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_CONTACT) {

            // A null result shows nothing and keeps the current frame.
            StringList contactList = com.bumptech.glide.d.n(host, data);
            if (contactList != null) {
                showContacts(contactList);
            }
        }
    }

    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.contactsButton) {

            // With the permission already granted the picker opens at once; otherwise the answer
            // arrives in onRequestPermissionsResult, which opens the picker then.
            if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                try {
                    Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(pickContact, PICK_CONTACT);
                } catch (Exception exception) {
                }

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, ALL_PERMISSIONS_RQ);
            }

        } else {

            if (v.getId() == R.id.numberButton) {

                // Without a root view nothing happens, because the confirm and neutral checks
                // below cannot match this button.
                if (rootView != null) {

                    rootView.findViewById(R.id.neutralMenuFrame).setVisibility(View.GONE);
                    rootView.findViewById(R.id.numberMenuFrame).setVisibility(View.VISIBLE);

                    // Called after the frame swap, so it sees the typing frame as visible.
                    wrapSheetHeight(rootView);

                    numberInput.requestFocus();

                    if (host instanceof BaseActivity) {
                        host.showKeyboard(numberInput);
                    }

                    // Returning here skips the confirm and neutral checks.
                    return;
                }
            }

            if (v.getId() == R.id.confirmButton) {

                // Set before dismiss so that onDismiss reports POSITIVE.
                resultAction = DialogAction.POSITIVE;

                dismiss();

            } else if (v.getId() == R.id.neutralButton) {

                dismiss();
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // A resultTag of null or "" gives "contact_fragment_dialog"; any other value is passed
        // through unchanged.
        String tag = "contact_fragment_dialog";
        if (resultTag != null && !resultTag.isEmpty()) {
            tag = resultTag;
        }

        if (bottomSheetHelper != null) {
            bottomSheetHelper.onResult(resultAction, tag);
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean consumed = false;

        // DONE on numberInput is consumed whether or not the number is valid, so an invalid number
        // leaves the typing frame open with the error toast.
        if (v.getId() == R.id.numberInput) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                consumed = true;

                if (!TextUtils2.isValidPhoneNumber(v.getText().toString())) {

                    Toast.makeText(host, getString(R.string.telephoneEror), Toast.LENGTH_LONG).show();

                } else {

                    if (host instanceof BaseActivity) {
                        host.hideKeyboard(v);
                    }

                    // A valid typed number becomes a one-item list, so showContacts marks it and
                    // stores it as selectedNumber in formatted form.
                    StringList phoneNumbers = new StringList();
                    phoneNumbers.add(TextUtils2.formatPhoneNumber(v.getText().toString()));

                    showContacts(phoneNumbers);
                }
            }
        }

        return consumed;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Reads the live permission state instead of grantResults, so the picker opens whenever
        // the permission is held.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            try {
                Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(pickContact, PICK_CONTACT);
            } catch (Exception exception) {
            }

        } else {

            Toast.makeText(host, getString(R.string.allPermissionsRequiredContacts), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the rows with one per number. The first row is marked and becomes selectedNumber,
     * and the rest are unmarked. An empty or null list shows no rows and leaves selectedNumber
     * unchanged. Does nothing when rootView is null.
     */
    public final void showContacts(StringList contactList) {

        if (rootView != null) {

            LayoutInflater inflater = LayoutInflater.from(host);

            LinearLayout contactsContainer = (LinearLayout) rootView.findViewById(R.id.contactsContainer);
            contactsContainer.removeAllViews();

            // A list whose items are null counts as zero rows, so the container is only cleared
            // and the list frame is still shown.
            int count = contactList.items != null ? contactList.items.size() : 0;

            for (int index = 0; index < count; index++) {

                LinearLayout contactView = (LinearLayout) inflater.inflate(R.layout.item_contact, contactsContainer, false);
                contactView.setTag("contact_view");

                contactsContainer.addView(contactView);

                // The raw entry is kept for selectedNumber and for the row listener; only the
                // displayed text is formatted.
                String phoneNumber = (String) contactList.items.get(index);

                ((TextView) contactView.findViewById(R.id.contactNumber)).setText(TextUtils2.formatPhoneNumber(phoneNumber));

                // For the entries "a", "b", "c", row 0 gets the mark icon and selectedNumber
                // becomes "a", while rows 1 and 2 get the unmark icon.
                if (index == 0) {

                    selectedNumber = phoneNumber;
                    ((AppCompatImageView) contactView.findViewById(R.id.contactIcon)).setImageResource(R.drawable.ic_mark_contact);
                } else {
                    ((AppCompatImageView) contactView.findViewById(R.id.contactIcon)).setImageResource(R.drawable.ic_unmark_contact);
                }

                // Each row gets its own listener, which holds the row's number, the row view and
                // the container.
                contactView.setOnClickListener(new ContactSelectListener(this, contactsContainer, phoneNumber, contactView, 1));
            }

            // Both other frames are hidden, so the list frame replaces whichever frame was
            // showing.
            rootView.findViewById(R.id.numberMenuFrame).setVisibility(View.GONE);
            rootView.findViewById(R.id.neutralMenuFrame).setVisibility(View.GONE);
            rootView.findViewById(R.id.listMenuFrame).setVisibility(View.VISIBLE);

            wrapSheetHeight(rootView);
        }
    }

    /**
     * Stores a title resource. With no context yet, the id is kept for onCreateView; otherwise it
     * is resolved at once into pendingTitle and the flag is cleared.
     */
    public final void setTitleRes(int resId) {

        titleResId = resId;
        hasTitleRes = true;

        // Without a context the string cannot be loaded, so hasTitleRes stays true and
        // onCreateView sets the title from the id.
        if (getContext() == null) return;

        pendingTitle = getContext().getResources().getString(resId);
        hasTitleRes = false;

        // An already built view is updated at once; an empty string leaves the current title.
        if (titleView != null) {
            if (pendingTitle != null && !pendingTitle.isEmpty()) {
                titleView.setText(pendingTitle);
            }
        }
    }
}
