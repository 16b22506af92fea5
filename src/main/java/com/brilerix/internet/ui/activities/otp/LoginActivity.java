/*
 * Collects a phone number and a required consent, sends a marketing-consent update for that number
 * through the shared ApiRepository, then reacts to the event codes that arrive on the view model's
 * state LiveData. onCreate wires the views, observes viewModel.state through a Dispatcher, builds
 * the consent text with a clickable span and restores any pending resend countdown.
 * handleOperationState locks the inputs while a request runs, moves on to CheckActivity on
 * success, and otherwise re-enables input and shows an error dialog or defers to the base class.
 * On an unauthorized or unknown error it stores the current time under "last_login_date" and
 * restarts a countdown that lasts up to 60 seconds.
 */
package com.brilerix.internet.ui.activities.otp;

import app.api.ApiRepository;

import app.api2.ApiResponseHandler;

import app.valsaza.ui.Dispatcher;

import app.channel.EventCode;

import app.services.BaseViewModel;

import text.TextUtils2;

import app.ui.action.DialogAction;

import app.ui.helpers.BaseActivity;

import app.ui.helpers.LinkSpan;

import app.ui.timer.ResendTimer;

import app.util.AppUtils;

import app.viewmodel.PlaceholderViewModel;

import app.core.TaggedDispatcher;

import time.DateFormatter;

import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.h_2;
import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;

import java.util.Date;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Obtained in onCreate; its state LiveData drives handleOperationState, and the observer is
     * removed in onDestroy.
     */
    public PlaceholderViewModel viewModel;
    public TextView phoneInput;
    public ProgressBar progressBar;
    public Button loginButton;
    public Dispatcher stateObserver;
    public TextView infoText;
    public CheckBox consentCheckBox, marketingCheckBox;
    /**
     * Set only in sendOtpRequest, after the number passes validation, and then read on success to
     * pass the formatted number to the next screen.
     */
    public String mobileNumber;
    public final LinkSpan linkSpan = new LinkSpan(this, 1);
    /**
     * Created only by restoreResendTimer, and only when the last recorded attempt is at most 60
     * seconds old.
     */
    public ResendTimer resendTimer;

    @Override
    public String getScreenName() {
        return "login_activity";
    }

    /**
     * Reacts to the state of the OTP request
     *
     * @param event the event code
     */
    @Override
    public void handleOperationState(EventCode event) {

        // Disabling the button and the phone field while a request is pending stops a second
        // request from being sent.
        if (event == EventCode.starting) {
            loginButton.setEnabled(false);
            phoneInput.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {

            // Every event other than starting ends the loading state.
            progressBar.setVisibility(View.INVISIBLE);
            if (event == EventCode.success) {
                trackEvent("success", null);
                HashMap<String, Object> payload = new HashMap<>();
                payload.put("mobileNumber", mobileNumber);
                payload.put("marketing-notifications", marketingCheckBox.isChecked());
                payload.put("is-consent", consentCheckBox.isChecked());
                // The checkbox values are read when the result arrives, and the extras go to
                // CheckActivity together with the formatted number.
                navigateToWithExtras(CheckActivity.class, true, payload);

            } else {

                // Every outcome that is not success re-enables the inputs so the user can correct
                // the data and retry.
                loginButton.setEnabled(true);
                phoneInput.setEnabled(true);

                if (event == EventCode.error_not_exist) {
                    trackEvent("error", event.toString());
                    b_2.x(getSupportFragmentManager(), this, R.string.error_title, R.string.error_can_not_request_otp);
                } else if (event == EventCode.error_agreement_consent) {
                    trackEvent("error", event.toString());
                    b_2.x(getSupportFragmentManager(), this, R.string.error_agreement_consent_title, R.string.error_agreement_consent);
                } else if (event == EventCode.error_unauthorized) {

                    // The current time is written before restoreResendTimer reads it back, so the
                    // difference is about 0 ms and a countdown of nearly the full 60 seconds
                    // starts. Reversing these two calls would read the previous timestamp instead.
                    AppUtils.setEncryptedPref(this, "last_login_date", DateFormatter.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    restoreResendTimer();
                    trackEvent("error", event.toString());
                    b_2.x(getSupportFragmentManager(), this, R.string.error_can_not_request_otp_message, R.string.error_can_not_request_otp);
                } else {

                    // Any other event is tracked only if its name contains "error", and it is then
                    // passed to the base class for generic handling.
                    if (event.toString().contains("error"))
                        trackEvent("error", event.toString());

                    if (EventCode.error_unknown.equals(event)) {
                        AppUtils.setEncryptedPref(this, "last_login_date", DateFormatter.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                        restoreResendTimer();
                    }
                    super.handleOperationState(event);
                }
            }
        }
    }

    /**
     * Send the otp request to the server
     */
    public void sendOtpRequest() {
        // The phone number is checked first and consent second, and neither failing branch sends a
        // request.
        if (TextUtils2.isValidPhoneNumber(phoneInput.getText().toString())) {
            if (consentCheckBox.isChecked()) {


                trackEvent("send_request", null);
                mobileNumber = TextUtils2.formatPhoneNumber(phoneInput.getText().toString());
                BaseViewModel loginModel = viewModel;
                boolean consent = consentCheckBox.isChecked();
                boolean marketing = marketingCheckBox.isChecked();
                loginModel.showLoading();
                // The callback wraps the same view model that showLoading was called on.
                ApiRepository.getDefault().updateMarketingConsent(mobileNumber, consent, marketing, new TaggedDispatcher(5, loginModel));
            } else
                b_2.x(getSupportFragmentManager(), this, R.string.error_agreement_consent_title, R.string.error_agreement_consent);

        } else
            Toast.makeText(this, R.string.error_insert_proper_phone, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action on the phone field sends a request. Returning false lets the system
        // handle every other action.
        if (v.getId() == R.id.phone && actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboardFromCurrentFocus();
            sendOtpRequest();
            return true;
        }
        return false;
    }

    public void trackEvent(String eventName, String attributeValue) {
        // Each tracked event carries the map built from "event" and "otp". A null attributeValue
        // selects the recording method without an attribute.
        HashMap pageAttributes = h_2.o("event", "otp");
        if (attributeValue == null)
            ApiResponseHandler.getInstance(this).recordEventWithParams(eventName, pageAttributes);
        else
            ApiResponseHandler.getInstance(this).recordEventWithAttributes(eventName, attributeValue, pageAttributes);
    }

    /**
     * Restarts the resend countdown when the last login attempt was less than a minute ago
     */
    public void restoreResendTimer() {

        // A missing, non-string or empty preference leaves lastSent null, and the method then
        // returns without a timer.
        Date lastSent = null;
        Object raw = AppUtils.getSavedPreference(this, "last_login_date");
        if (raw instanceof String && !((String) raw).isEmpty()) {
            lastSent = DateFormatter.parse(String.valueOf(raw), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "GMT+1");
        }

        if (lastSent == null)
            return;


        Date now = new Date();
        long diff = now.getTime() - lastSent.getTime();

        // Worked example: an attempt made 15000 ms ago starts a timer for 60000 - 15000 = 45000
        // ms. An attempt made 61000 ms ago starts no timer.
        if (diff > 60_000)
            return;

        resendTimer = new ResendTimer(this, 60000 - diff, 2);
        resendTimer.start();

    }

    @Override
    public void onResult(DialogAction choice, String tag) {
        if (choice == DialogAction.NEUTRAL) {
            // The field is cleared and refocused only when the neutral choice follows the
            // error_not_exist state. The tag is not checked.
            if (EventCode.error_not_exist.equals(viewModel.state.getValue())) {
                phoneInput.setText("");
                showKeyboard(phoneInput);
            }
        }
    }

    /**
     * Sets up the views, the view model and the consent text.
     *
     * @param savedInstanceState If non-null, the previously saved state of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        loginButton = findViewById(R.id.validate);
        progressBar = findViewById(R.id.progressBar);
        infoText = findViewById(R.id.info_text);
        phoneInput = findViewById(R.id.phone);
        consentCheckBox = findViewById(R.id.consent_checkbox);
        marketingCheckBox = findViewById(R.id.marketing_checkbox);

        phoneInput.setOnEditorActionListener(this);
        loginButton.setOnClickListener(this);

        // The view model is initialized before observation starts, so the observer only sees
        // states after setup.
        stateObserver = new Dispatcher(22, this);
        viewModel = new ViewModelProvider(this).get(PlaceholderViewModel.class);
        viewModel.initialize();
        viewModel.state.observe(this, stateObserver);

        SpannableString ss1 = new SpannableString(getString(R.string.general_conditions));
        int len = ss1.length();
        // The whole general-conditions string becomes the clickable span, and expandTemplate then
        // inserts it into the consent_desc template.
        ss1.setSpan(linkSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence consent_text = TextUtils.expandTemplate(getString(R.string.consent_desc), ss1);

        consentCheckBox.setText(consent_text);
        // Without LinkMovementMethod the span inside the checkbox text would not react to taps.
        consentCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // Restoring the countdown here means it continues if the activity is created again within
        // the minute.
        restoreResendTimer();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null)
            viewModel.state.removeObserver(stateObserver);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.validate)
            sendOtpRequest();
    }
}
