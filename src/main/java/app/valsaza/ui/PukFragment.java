/*
 * Bottom sheet that asks for a phone number and a PUK code under a single tab titled with the
 * convert-puk string. submit validates both fields, stores the PUK and the formatted destination
 * number, and sets result to POSITIVE. It then reports that result to bottomSheetHelper and
 * dismisses. show records a "puk" event. onDismiss records "send_request" or "close_item",
 * depending on result, together with the destination.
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

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.action.DialogAction;
import app.api2.ApiResponseHandler;
import callback.DataCallback;
import fragments.FragmentHost;
import app.ui.helpers.BaseActivity;
import text.TextUtils2;

import java.util.HashMap;

public class PukFragment extends ExpandableSheetFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Stays NONE unless a submit passes validation. onDismiss reads it to choose the event label.
     */
    public DialogAction result = DialogAction.NONE;
    public String puk = "";
    /**
     * Holds text only after a valid submit, in the form returned by TextUtils2.formatPhoneNumber.
     * Otherwise the dismiss event logs it empty.
     */
    public String destination = "";
    public EditText msisdnInput;
    public EditText pukInput;
    public TabLayout tabLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.puk_dialog, container, false);
        this.msisdnInput = (EditText) view.findViewById(R.id.input_phone);
        this.pukInput = (EditText) view.findViewById(R.id.input_puk);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // 0 is VISIBLE.
        this.tabLayout.setVisibility(0);
        TabLayout.Tab family_share = this.tabLayout.newTab();
        family_share.setText(getString(R.string.dialog_title_convert_puk));
        this.tabLayout.addTab(family_share);
        this.msisdnInput.setOnEditorActionListener(this);
        this.pukInput.setOnEditorActionListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        return view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.submit) {
            submit();
        } else {
            // Every click other than submit, which in this layout is close, dismisses. A submit
            // that fails validation leaves the sheet open.
            dismiss();
        }
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        BaseActivity activity = this.host;
        if (activity instanceof BaseActivity) {
            // Hides the keyboard from whichever view holds focus, because a field in the dismissed
            // sheet may still own it.
            activity.hideKeyboardFromCurrentFocus();
        }
        // The map returned by h_2.o gets the destination added before it is sent.
        HashMap<String, String> attributes = androidx.datastore.preferences.protobuf.h_2.o("event", "puk");
        attributes.put("destination", this.destination);
        String eventLabel = this.result == DialogAction.POSITIVE ? "send_request" : "close_item";
        ApiResponseHandler.getInstance(this.host).recordEventWithParams(eventLabel, attributes);
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the done action (6) on the PUK field submits. Done on the phone field returns false
        // and gets default handling.
        if (view.getId() != R.id.input_puk || actionId != 6) {
            return false;
        }
        submit();
        return true;
    }

    /**
     * The phone number is checked first, so when both fields are bad only the invalid-number toast
     * shows. Duration 1 is Toast.LENGTH_LONG.
     */
    public final void submit() {
        if (!TextUtils2.isValidPhoneNumber(this.msisdnInput.getText().toString())) {
            Toast.makeText(this.host, getString(R.string.dialog_msg_invalid_phone_number), 1).show();
        } else if (this.pukInput.getText().toString().isEmpty()) {
            Toast.makeText(this.host, getString(R.string.dialog_msg_empty_puk), 1).show();
        } else {
            this.puk = this.pukInput.getText().toString();
            this.destination = TextUtils2.formatPhoneNumber(this.msisdnInput.getText().toString());
            // result is set before the callback and the dismiss below, so the onDismiss that
            // dismiss leads to logs send_request.
            this.result = DialogAction.POSITIVE;
            DataCallback dataCallback = this.bottomSheetHelper;
            if (dataCallback != null) {
                dataCallback.onResult(this.result, "puk_fragment_dialog");
            }
            dismiss();
        }
    }

    @Override
    public final void show(FragmentHost fm, String tag) {
        super.show(fm, tag);
        ApiResponseHandler.getInstance(this.host).recordEvent("puk");
    }
}
