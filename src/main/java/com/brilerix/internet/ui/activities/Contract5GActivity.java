/*
 * Loads the contract text in the app's language from an asset file and shows it with a consent
 * checkbox whose label links the app name; Continue starts enabled only if that box is already
 * ticked. checkPermissionsAndSubmit needs the box ticked and both location and phone-state
 * permissions. When a permission is missing, it asks for both and is re-entered from
 * onRequestPermissionsResult. Once both are granted, it labels the current network type, submits a
 * location request through locationHelper and hands the outcome, with that label, to
 * Contract5GLocationListener. submitConsent builds the consent event for the view model, whose
 * state is observed by consentObserver.
 */
package com.brilerix.internet.ui.activities;

import shop.ContinueClickListener;
import app.base.ShopFragment;

import app.json.ActionType;
import app.json.QuizItem;

import app.channel.EventCode;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.WorkSource;
import android.support.v4.media.session.b_2;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ui.helpers.BaseActivity;
import app.ui.helpers.LinkSpan;
import app.ui.helpers.Contract5GLocationListener;

import common.ApiDefaults;
import common.ClientOptions;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import fragments.FragmentHost;
import app.ui.fragment.FragmentTransaction;
import fragment.Downsampler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import location.LocationDefaults;
import location.LocationRequestConfig;
import location.Validator;

import client.LocationClient;

import app.viewmodel.AnalyticsEventSender;

import app.tasks.TaskSource;
import tasks.ForwardCallback;
import java.util.concurrent.Executor;
import tasks.TaskExecutors;
import tasks.TaskResult;

import app.valsaza.ui.Dispatcher;

import cancellation.EventCallback;

import calls.RequestBuilder;

import checks.StateChecks;

import listeners.ConsentChangeListener;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

/**
 * <b>Activity: Contract 5G</b>
 * <p>
 * Displays a 5G terms and conditions agreement screen.
 * Once the consent is sent successfully, the fragmentContainer is revealed to host the ShopFragment.
 * </p>
 */
public class Contract5GActivity extends BaseActivity
{
    public AnalyticsEventSender viewModel;
    public CheckBox termsCheckBox;
    public Button continueButton;
    public View loadingView;
    public View contentView;
    public LocationClient locationHelper;
    public static final int INITIAL_STATE = 0;
    public final LinkSpan linkSpan = new LinkSpan(this, 0);
    public Dispatcher consentObserver;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_5g);
        hasMenu = false;
        setupToolbar(true);
        setTitle(getString(R.string.iq_5g_module_title));
        int locationDefault = LocationDefaults.DEFAULT;
        locationHelper = new LocationClient(this, this, LocationClient.CLIENT_KEY,
                ApiDefaults.DEFAULT_OPTIONS, ClientOptions.DEFAULT);
        // consentObserver, built with 20 and this, is attached to the view model's state below for
        // the activity's lifetime.
        consentObserver = new Dispatcher(20, this);
        viewModel = new ViewModelProvider(this).get(AnalyticsEventSender.class);
        viewModel.initialize();
        viewModel.state.e(this, consentObserver);

        TextView contractText = findViewById(R.id.contractText);

        // Load language-specific text based on current language
        // "ar" = Arabic, "en" = English, "fr" = French
        String currentLang = AppDelegate.getInstance().getLanguage();
        String fileName;
        switch (currentLang)
        {
            // A null language would throw NullPointerException here, since a string switch calls
            // hashCode on its value.
            case "ar":
                fileName = "FiveG_contractAr.txt";
                break;
            case "en":
                fileName = "FiveG_contractEn.txt";
                break;
            case "fr":
                fileName = "FiveG_contract.txt";
                break;
            default:
                // Fallback to French if language is not recognized
                fileName = "FiveG_contract.txt";
                break;
        }

        StringBuilder builder = new StringBuilder();
        String text;
        // Lines are joined with a '\n' after each one, so "A\r\nB" reads as "A\nB\n";
        // try-with-resources closes the reader and the stream even when a read fails.
        try (InputStream stream = getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            text = builder.toString();
        } catch (IOException e) {
            // Any read failure is logged with the file name and leaves text empty, so it shows the
            // same fallback message as an empty asset.
            Log.e("AssetReader", "Error reading asset file: ".concat(fileName), e);
            text = "";
        }
        if (!text.isEmpty()) {
            contractText.setText(text);
        } else {
            contractText.setText("Failed to load contract text.");
        }

        termsCheckBox = findViewById(R.id.termsCheckbox);
        continueButton = findViewById(R.id.btn_continue);
        loadingView = findViewById(R.id.loading);
        contentView = findViewById(R.id.fragmentContainer);

        String appName = this.getString(R.string.facturation_application_name);
        SpannableString spannableAppName = new SpannableString(appName);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link to exactly the app name's characters;
        // expandTemplate below puts this spanned text, spans kept, in place of ^1 in text_main.
        spannableAppName.setSpan(linkSpan,
                0,
                spannableAppName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence endStr = TextUtils.expandTemplate(this.getString(R.string.text_main),
                spannableAppName);
        termsCheckBox.setText(endStr);
        // The movement method lets clickable spans in the checkbox label respond to taps.
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        termsCheckBox.setOnCheckedChangeListener(new ConsentChangeListener(this, 1));
        continueButton.setOnClickListener(new ContinueClickListener(1, this));
        //disable continue assume the user untick the check box
        continueButton.setEnabled(termsCheckBox.isChecked());
    }

    public final void checkPermissionsAndSubmit() {
        // Without the ticked box, b_2.x is called with the consent-required string and the method
        // returns, so no permission request or location fetch happens.
        if (!termsCheckBox.isChecked()) {
            b_2.x(getSupportFragmentManager(),
                    this,
                    R.string.contract_5g_consent_required,
                    R.string.label_unsupported);
            return;
        }

        boolean locationPermissionGranted =
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
        boolean phoneStatePermissionGranted =
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED;

        // If either permission is missing, both are requested together under code 1001;
        // onRequestPermissionsResult matches that code and, when all are granted, calls this
        // method again from the top.
        if (!locationPermissionGranted || !phoneStatePermissionGranted) {
            // Request both permissions at once
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.READ_PHONE_STATE}, 1001);
        } else {
            // Permissions are granted, proceed with fetching the location
            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String typeString;
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                typeString = "Unknown";
            } else {
                // Example: NETWORK_TYPE_NR gives "5G", HSPAP gives "3G", and any type not listed,
                // including an unknown one, gives "Other/WiFi".
                typeString
                        = switch (telephonyManager.getNetworkType())
                        {
                            case TelephonyManager.NETWORK_TYPE_LTE -> "4G";
                            case TelephonyManager.NETWORK_TYPE_NR -> "5G";
                            case TelephonyManager.NETWORK_TYPE_HSPA,
                                 TelephonyManager.NETWORK_TYPE_HSPAP -> "3G";
                            default -> "Other/WiFi";
                        };
            }
            // The same cancellation source is passed both to the Downsampler call and, through its
            // token's canceled flag, to the checkState test below.
            EventCallback cancellationTokenSource = new EventCallback(1);
            Validator.checkPriority(100);
            LocationRequestConfig request = new LocationRequestConfig(60000L, 0, 100,
                    Long.MAX_VALUE, false, 0, null, new WorkSource(null), null);
            StateChecks.checkState("cancellationToken may not be already canceled",
                    !((TaskResult) cancellationTokenSource.token).canceled);
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.autoResolve = true;
            requestBuilder.call = new Downsampler(25, request, cancellationTokenSource);
            requestBuilder.methodKey = 2415;
            TaskResult result = locationHelper.submit(0, requestBuilder.build());
            // Forward the location result to a task bound to the cancellation token
            TaskSource taskSource = new TaskSource();
            ForwardCallback forwardCallback = new ForwardCallback(taskSource, 1);
            Executor executor = TaskExecutors.DEFAULT_EXECUTOR;
            result.addListener(executor, forwardCallback);
            // Success and failure each get their own Contract5GLocationListener carrying
            // typeString, so the network label reaches whichever outcome the task reports; both
            // run on DEFAULT_EXECUTOR.
            Contract5GLocationListener listener = new Contract5GLocationListener(this, typeString);
            TaskResult task = taskSource.task;
            task.addOnSuccessListener(executor, listener);
            task.addOnFailureListener(executor, new Contract5GLocationListener(this, typeString));
        }
    }

    /**
     * device_type and Localisation come from the arguments and Consantment is always true; the
     * event is typed contrat_5G with code Contrat_5G before sendEvent gets both.
     */
    public final void submitConsent(String localisation, String deviceType) {
        var map = new HashMap<String, Object>();
        map.put("device_type", deviceType);
        map.put("Localisation", localisation);
        map.put("Consantment", true);
        var event = new QuizItem();
        event.type = ActionType.contrat_5G;
        event.code = "Contrat_5G";
        viewModel.sendEvent(event, map);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        // Results for any other request code only reach super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check if the request is the one we made for location/phone state
        if (requestCode == 1001) {
            // Check if both permissions were granted
            boolean allGranted = grantResults.length > 0;
            // allGranted starts as length > 0, so an empty result, as when the request is
            // interrupted, counts as denied. Example: [GRANTED, DENIED] ends false and takes the
            // b_2.x branch.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            // Calling checkPermissionsAndSubmit again re-checks the checkbox and both permissions
            // before fetching the location.
            if (allGranted) {
                // Permissions are now granted, proceed with fetching the location
                checkPermissionsAndSubmit();
            } else {
                // User denied location access, show a message
                b_2.x(getSupportFragmentManager(),
                        this,
                        R.string.label_location_permission_denied,
                        R.string.label_unsupported);
            }
        }
    }


    @Override
    public final void handleOperationState(EventCode state)
    {
        // The loading view is hidden and the container shown, then a new ShopFragment replaces
        // whatever the container holds, with reordering allowed and commit given false.
        if (state == EventCode.success_event_set) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            ShopFragment f = new ShopFragment();
            FragmentHost manager = getSupportFragmentManager();
            FragmentTransaction transaction = new FragmentTransaction(manager);
            transaction.reorderingAllowed = true;
            transaction.replace(R.id.fragmentContainer, f);
            transaction.commit(false);
        } else if (EventCode.error_event_set == state || EventCode.error_unknown == state) {
            b_2.v(getSupportFragmentManager(),
                    this,
                    true,
                    2131951786,
                    2131951730,
                    2131230930);
        }
        // super runs for every state, including the ones handled above.
        super.handleOperationState(state);
    }
}
