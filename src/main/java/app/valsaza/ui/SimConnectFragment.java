/*
 * Two tabs tagged "connect" and "disconnect" choose the action. submit requires a valid phone
 * number and a non-empty PIN before it marks pendingAction POSITIVE, reports the result and
 * dismisses. show logs "sim_status", and every dismissal logs send_request or close_item along
 * with the selected tab's tag and the formatted destination.
 */
package app.valsaza.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import fragments.FragmentHost;

import app.ui.action.DialogAction;
import app.api2.ApiResponseHandler;
import app.ui.helpers.BaseActivity;
import text.TextUtils2;

import java.util.HashMap;

/**
 * Bottom sheet for a SIM connect or disconnect request. The outcome goes to bottomSheetHelper, and
 * onDismiss records an analytics event.
 */
public class SimConnectFragment extends ExpandableSheetFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    public EditText pinEdit, phoneEdit;
    public TabLayout tabLayout;

    /**
     * Only submit changes this, so any dismissal without a valid submit is logged as close_item.
     */
    public DialogAction pendingAction = DialogAction.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_sim_connect, container, false);

        pinEdit = v.findViewById(R.id.fragment_sim_connect_pin_edit);
        phoneEdit = v.findViewById(R.id.fragment_sim_connect_edit);

        tabLayout = v.findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.VISIBLE);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag("connect");
        tab.setText(getString(R.string.connect_action_text));
        tabLayout.addTab(tab);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setTag("disconnect");
        tab2.setText(getString(R.string.disconnect_action_text));
        tabLayout.addTab(tab2);

        pinEdit.setOnEditorActionListener(this);
        phoneEdit.setOnEditorActionListener(this);

        v.findViewById(R.id.fragment_sim_connect_cancel_button).setOnClickListener(this);
        v.findViewById(R.id.fragment_sim_connect_submit_button).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        // Any click other than submit, meaning the cancel button, just dismisses.
        if (view.getId() == R.id.fragment_sim_connect_submit_button) {
            submit();
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        HashMap params = new HashMap<>();
        // With no selected tab, getTabAt returns null and the action is recorded as null.
        TabLayout.Tab tabItem = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        params.put("action", tabItem != null ? String.valueOf(tabItem.getTag()) : null);
        params.put("destination", getDestination());
        params.put("event", "sim_status");

        String result = pendingAction == DialogAction.POSITIVE ? "send_request" : "close_item";
        ApiResponseHandler.getInstance(host).recordEventWithParams(result, params);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean processed = false;
        // Only DONE on the PIN field submits; other actions, including DONE on the phone field,
        // return false so the default handling runs.
        if (textView.getId() == R.id.fragment_sim_connect_pin_edit && actionId == EditorInfo.IME_ACTION_DONE) {
            if (host instanceof BaseActivity)
                host.hideKeyboard(textView);
            submit();
            processed = true;
        }
        return processed;
    }

    @Override
    public void show(FragmentHost manager, String tag) {
        super.show(manager, tag);



        // The event is recorded after super.show has run.
        ApiResponseHandler.getInstance(this.host).recordEvent("sim_status");
    }

    public String getDestination() {
        // Before the view exists this returns an empty string, so onDismiss still has a value.
        if (phoneEdit != null) {
            return TextUtils2.formatPhoneNumber(phoneEdit.getText().toString());
        } else {
            return "";
        }
    }

    public void submit() {
        String phone = phoneEdit.getText().toString();
        // Phone validity is checked first, then an empty PIN; each failure only shows a toast and
        // keeps the sheet open.
        if (!TextUtils2.isValidPhoneNumber(phone)) {
            Toast.makeText(host, getString(R.string.login_validation_phone_number_invalid), Toast.LENGTH_LONG).show();
        } else if (pinEdit.getText().toString().isEmpty()) {
            Toast.makeText(host, getString(R.string.validation_empty_sim), Toast.LENGTH_LONG).show();
        } else {
            // Set before dismiss so that onDismiss logs send_request.
            pendingAction = DialogAction.POSITIVE;
            if (bottomSheetHelper != null)
                bottomSheetHelper.onResult(pendingAction, "disconnect_fragment_dialog");
            dismiss();
        }
    }

}
