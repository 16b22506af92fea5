package com.brilerix.internet.ui.activities.otp;

import app.api.ApiRepository;

import app.channel.EventCode;

import app.core.TaggedDispatcher;

import app.ui.helpers.BaseActivity;

import app.ui.timer.ResendTimer;

import app.util.AppUtils;

import app.viewmodel.PlaceholderViewModel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.SplashActivity;

/**
 * Screen where the code sent by SMS to the number given on LoginActivity is typed and checked. The
 * check saves the tokens; the number is then saved with them and the main screen opens. Once the
 * resend timer is over, the code can be asked for again, with the consent given on LoginActivity.
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener, Observer {

    public PlaceholderViewModel viewModel;
    public EditText codeInput;
    public Button validateButton, resendButton;
    public ProgressBar progressBar;
    public String mobileNumber;
    public ResendTimer resendTimer;
    /**
     * Whether the running request is the check (else it is a new code).
     */
    public boolean checking;

    @Override
    public String getScreenName() {
        return "check_activity";
    }

    @Override
    public void onChanged(Object event) {
        handleOperationState((EventCode) event);
    }

    @Override
    public void handleOperationState(EventCode event) {
        if (event == EventCode.starting) {
            validateButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
        validateButton.setEnabled(true);
        if (event == EventCode.success && checking) {
            AppUtils.setEncryptedPref(this, "mobileNumber", mobileNumber);
            navigateTo(SplashActivity.class, true);
        } else if (event == EventCode.success) {
            startResendTimer();
        } else {
            // A wrong code comes back as error_pin_code, whose dialog the base shows.
            super.handleOperationState(event);
        }
    }

    public void startResendTimer() {
        resendTimer = new ResendTimer(this, 60000, 1);
        resendTimer.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.validate) {
            String code = codeInput.getText().toString().trim();
            if (code.isEmpty())
                return;
            hideKeyboardFromCurrentFocus();
            checking = true;
            viewModel.showLoading();
            ApiRepository.checkOtp(mobileNumber, code, new TaggedDispatcher(5, viewModel));
        } else if (v.getId() == R.id.btn_resend) {
            checking = false;
            viewModel.showLoading();
            ApiRepository.updateMarketingConsent(mobileNumber, getIntent().getBooleanExtra("is-consent", false),
                    getIntent().getBooleanExtra("marketing-notifications", false), new TaggedDispatcher(5, viewModel));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity);

        codeInput = findViewById(R.id.code);
        validateButton = findViewById(R.id.validate);
        resendButton = findViewById(R.id.btn_resend);
        progressBar = findViewById(R.id.progressBar);
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.msg_code_sent, mobileNumber));

        validateButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        viewModel = new ViewModelProvider(this).get(PlaceholderViewModel.class);
        viewModel.initialize();
        viewModel.state.observe(this, this);

        // The code has just been sent.
        startResendTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resendTimer != null)
            resendTimer.cancel();
    }
}
