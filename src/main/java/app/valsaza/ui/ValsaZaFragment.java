/*
 * Drives the beep SMS sheet. The user chooses one of two request options with radio buttons, then
 * either asks for a contact pick through bottomSheetHelper or types a number into a hidden input
 * panel. A typed number is validated, formatted and placed in HomeViewModel.walkState, and it is
 * passed on to walkLabels, which is given this fragment's Dispatcher at creation. Each radio
 * choice sets the view model's step count. Confirming needs a mobile number in the view model;
 * without one a toast is shown, and with one BIPSMS_CONFIRMATION goes to bottomSheetHelper.
 */
package app.valsaza.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.json.StringList;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import app.viewmodel2.HomeViewModel;
import callback.DataCallback;
import text.TextUtils2;

public class ValsaZaFragment extends ExpandableSheetFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Bound to the view with id describedby; tapping it selects the flexily option with step count
     * 2.
     */
    public RadioButton flexilyRadio;

    /**
     * Bound to card_required; it is checked at creation and tied to the appel_moi option with step
     * count 1.
     */
    public RadioButton appelMoiRadio;

    /**
     * Its done action validates and submits a typed number through onEditorAction.
     */
    public EditText phoneInput;

    public View primaryPanel;

    public View secondaryPanel;

    public TabLayout tabLayout;

    public HomeViewModel viewModel;

    /**
     * Hidden at creation. The inputExitBtn tap shows it, and a contact pick hides it again.
     */
    public View inputPanel;

    /**
     * Kept in a field so the instance built in onCreateView is the one handed to walkLabels.
     */
    public Dispatcher observer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view =  inflater.inflate(R.layout.fragment_beep_sms, container, false);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        this.appelMoiRadio = (RadioButton) view.findViewById(R.id.card_required);
        this.flexilyRadio = (RadioButton) view.findViewById(R.id.describedby);
        this.phoneInput = (EditText) view.findViewById(R.id.phoneInput);
        this.inputPanel = view.findViewById(R.id.inputPanel);
        // Starting layout: the manual input panel is hidden, the primary panel is shown and the
        // secondary panel is hidden. Nothing else in this class changes the primary or secondary
        // panel.
        this.inputPanel.setVisibility(View.GONE);
        this.primaryPanel = view.findViewById(R.id.primaryPanel);
        this.primaryPanel.setVisibility(View.VISIBLE);
        this.secondaryPanel = view.findViewById(R.id.secondaryPanel);
        this.secondaryPanel.setVisibility(View.GONE);
        this.phoneInput.setOnEditorActionListener(this);
        this.appelMoiRadio.setOnClickListener(this);
        this.flexilyRadio.setOnClickListener(this);
        view.findViewById(R.id.pick_contact).setOnClickListener(this);
        view.findViewById(R.id.inputExitBtn).setOnClickListener(this);
        view.findViewById(R.id.confirm_button).setOnClickListener(this);
        view.findViewById(R.id.action_close).setOnClickListener(this);
        new ArrayList<>().add(Integer.valueOf(R.string.main_nav_beep_sms));
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setText(getString(R.string.main_nav_beep_sms));
        this.tabLayout.addTab(tab);
        Dispatcher observer = new Dispatcher(0, this);
        this.observer = observer;
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.viewModel = homeViewModel;
        // initialize runs before walkLabels is checked. The holder is built on first use and given
        // the current walkState, and a later onCreateView on the same view model reuses it.
        homeViewModel.initialize();
        HomeViewModel homeViewModel2 = this.viewModel;
        if (homeViewModel2.walkLabels == null) {
            homeViewModel2.walkLabels = new androidx.lifecycle.B_2();
            homeViewModel2.walkLabels.f(homeViewModel2.walkState);
        }
        homeViewModel2.walkLabels.e(getViewLifecycleOwner(), this.observer);
        // setChecked does not fire the click listener, so the matching step count of 1 is set
        // explicitly on the next line.
        this.appelMoiRadio.setChecked(true);
        this.viewModel.setSteps(1);
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.pick_contact) {
            // Reported before the input panel and keyboard are hidden, with the same tag as the
            // confirm result below.
            if (this.bottomSheetHelper != null) {
                this.bottomSheetHelper.onResult(DialogAction.PICK_CONTACT, "beep_sms_fragment");
            }
            if (this.inputPanel.getVisibility() == View.VISIBLE) {
                this.inputPanel.setVisibility(View.GONE);
            }
            this.host.hideKeyboard(this.phoneInput);
        } else if (view.getId() == R.id.confirm_button) {
            HomeViewModel homeViewModel = this.viewModel;
            // Same lazy creation as walkLabels: the holder is built on the first confirm and
            // passed mobileNumber.
            if (homeViewModel.mobileNumberLive == null) {
                homeViewModel.mobileNumberLive = new androidx.lifecycle.B_2();
                homeViewModel.mobileNumberLive.f(homeViewModel.mobileNumber);
            }
            // When d() yields null, the no_number_selected message appears as a long toast
            // (duration 1) and nothing is reported.
            if (homeViewModel.mobileNumberLive.d() == null) {
                Context context = this.host;
                Toast.makeText(context, context.getString(R.string.no_number_selected), 1).show();
            } else {
                DialogAction action = DialogAction.BIPSMS_CONFIRMATION;
                DataCallback bottomSheetHelper = this.bottomSheetHelper;
                if (bottomSheetHelper != null) {
                    bottomSheetHelper.onResult(action, "beep_sms_fragment");
                }
            }
        } else if (view.getId() == R.id.inputExitBtn) {
            // Despite its id, this button opens the manual input panel. wrapSheetHeight is given
            // the root view only after the panel has been made visible.
            this.inputPanel.setVisibility(View.VISIBLE);
            wrapSheetHeight(getView());
            this.phoneInput.requestFocus();
            BaseActivity baseActivity = this.host;
            // host is already typed BaseActivity, so this test fails only when host is null.
            if (baseActivity instanceof BaseActivity) {
                baseActivity.showKeyboard(this.phoneInput);
            }
        } else if (view.getId() == R.id.card_required) {
            selectOption("appel_moi");
        } else if (view.getId() == R.id.describedby) {
            selectOption("flexily");
        } else if (view.getId() == R.id.action_close) {
            dismiss();
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (textView.getId() != R.id.phoneInput || actionId != 6) {
            return false;
        }
        // An invalid number shows a long toast, leaves the keyboard up and returns true, so the
        // action is consumed without submitting.
        if (!TextUtils2.isValidPhoneNumber(textView.getText().toString())) {
            Toast.makeText(this.host, getString(R.string.invalid_msisdn), 1).show();
            return true;
        }
        BaseActivity baseActivity = this.host;
        if (baseActivity instanceof BaseActivity) {
            baseActivity.hideKeyboard(textView);
        }
        // The new state is a one-element list holding the formatted number, so any valid entry
        // becomes a StringList of size 1.
        StringList newState = new StringList();
        newState.add(TextUtils2.formatPhoneNumber(textView.getText().toString()));
        updateRequest(newState);
        return true;
    }

    /**
     * Called here only with "flexily" (flexily checked, steps 2) or "appel_moi" (appel_moi
     * checked, steps 1). Each radio is set by hand to keep exactly one of them checked.
     */
    public final void selectOption(String optionType) {
        if (optionType.equals("flexily")) {
            this.appelMoiRadio.setChecked(false);
            this.flexilyRadio.setChecked(true);
        } else {
            this.appelMoiRadio.setChecked(true);
            this.flexilyRadio.setChecked(false);
        }
        this.viewModel.setSteps(!optionType.equals("appel_moi") ? 2 : 1);
    }

    public final void updateRequest(StringList newRequest) {
        HomeViewModel homeViewModel = this.viewModel;
        // An equal list is skipped, so submitting the same number twice leaves walkState and
        // walkLabels as they were. A changed list replaces walkState and is passed to walkLabels,
        // which is created here if it is still missing.
        if (!newRequest.equals(homeViewModel.walkState)) {
            homeViewModel.walkState = newRequest;
            if (homeViewModel.walkLabels == null) {
                homeViewModel.walkLabels = new androidx.lifecycle.B_2();
            }
            homeViewModel.walkLabels.f(homeViewModel.walkState);
        }
    }
}
