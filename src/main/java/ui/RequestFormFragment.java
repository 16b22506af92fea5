/*
 * Form for submitting a legal request with an optional document. onCreate registers
 * ActivityResultHandler through p_2 and keeps the shared AtomicReference in resultHolder, which
 * ClickHandler later uses. onCreateView wires the request-type spinner, the two text inputs, the
 * required labels and the submit button, and observes view model states. onViewCreated adds the
 * help and learn-more actions. SpinnerSelectionListener sets requestType and ActivityResultHandler
 * sets selectedFile and fileState. onClick then validates these and sends a JSON body with the
 * file through RbtService, and showResult turns view model codes into a loading dialog or a result
 * dialog.
 */
package ui;

import app.base.OperationFragment;
import app.valsaza.ui.LoadingDialogFragment;
import app.valsaza.ui.MessageDialogFragment;
import app.valsaza.ui.SheetLayoutListener;
import app.channel.EventCode;
import app.core.ResponseHandler;
import app.network.RbtService;
import app.ui.action.DialogAction;
import app.ui.list.IconLabelAdapter;
import app.util.AppUtils;
import app.viewmodel.LegalRequestsViewModel;

import j0.m_2;
import j0.p_2;

import time.InputWatcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFormFragment extends OperationFragment implements View.OnClickListener {
    public EditText mobileNumberInput;
    public EditText oppositionInput;

    public TextView fileNameText;
    public TextView titleText;
    public CheckBox agreeCheckBox;

    public View refrainSection;
    public View oppositionSection;
    public View notificationSection;
    public ScrollView scrollView;
    /**
     * Stays 0 until SpinnerSelectionListener stores a position from 1 to 4; onClick asks for extra
     * fields only for 2 and 3.
     */
    public int requestType = 0;
    /**
     * Set to 1 only after ActivityResultHandler has read a picked file, and to 0 otherwise;
     * request type 2 requires 1.
     */
    public int fileState = 0;
    public File selectedFile;

    public LegalRequestsViewModel viewModel;
    public LoadingDialogFragment loadingDialog;
    public Button submitButton;
    /**
     * Wraps the AtomicReference filled in onCreate; ClickHandler action 0 passes it to f_2.x.
     */
    public m_2 resultHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.a_2 contract = new f.a_2(1);
        ActivityResultHandler callback = new ActivityResultHandler(this);
        ResponseHandler responseHandler = new ResponseHandler(20, this);
        // Registration is refused once state is above 1, as the message says. At 0 or more it runs
        // a() at once; below 0 it is queued in d0.
        if (state > 1) {
            throw new IllegalStateException(
                    "Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        } else {
            AtomicReference atomicReference = new AtomicReference();
            p_2 registration = new p_2(this, responseHandler, atomicReference, contract, callback);
            if (state >= 0) {
                registration.a();
            } else {
                d0.add(registration);
            }
            this.resultHolder = new m_2(atomicReference);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558505, container, false);
        ActivityResultHandler dataObserver = new ActivityResultHandler(this);
        viewModel = new ViewModelProvider(this).get(LegalRequestsViewModel.class);
        viewModel.initialize();
        // Codes are observed with getViewLifecycleOwner() as lifecycle owner and forwarded to showResult.
        viewModel.state.e(getViewLifecycleOwner(), dataObserver);
        agreeCheckBox = view.findViewById(R.id.checkbox);
        notificationSection = view.findViewById(R.id.sectionNotification);
        oppositionSection = view.findViewById(R.id.sectionOpposition);
        refrainSection = view.findViewById(R.id.sectionRefrain);
        titleText = view.findViewById(R.id.notification_title);
        fileNameText = view.findViewById(R.id.fileName);
        ((TextView) view.findViewById(R.id.phoneNumber)).setText(
                AppUtils.getSavedPreference(getContext(), "mobileNumber").toString());
        Spinner options = view.findViewById(R.id.requestTypeOptions);
        options.setAdapter(new IconLabelAdapter(requireContext()));
        // Position 0 is selected without animation, and SpinnerSelectionListener ignores position
        // 0, so no section opens until the user picks one.
        options.setSelection(0, false);
        options.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
        scrollView = view.findViewById(R.id.scrollView);
        mobileNumberInput = view.findViewById(R.id.editText1);
        TextView errorText = view.findViewById(R.id.errorText1);
        mobileNumberInput.addTextChangedListener(new InputWatcher(errorText, 0));
        oppositionInput = view.findViewById(R.id.editText2);
        TextView errorText2 = view.findViewById(R.id.errorText2);
        oppositionInput.addTextChangedListener(new InputWatcher(errorText2, 0));
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new SheetLayoutListener(this, view, 1));
        // Each label gets a red " *" appended.
        setRequiredLabel(view.findViewById(R.id.opposition_label), 2131952242);
        setRequiredLabel(view.findViewById(R.id.notification_label2), 2131952246);
        setRequiredLabel(view.findViewById(R.id.fileSelectLabel), 2131952191);

        submitButton = view.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        // All three sections start hidden (8 is View.GONE) until SpinnerSelectionListener shows
        // one.
        notificationSection.setVisibility(8);
        oppositionSection.setVisibility(8);
        refrainSection.setVisibility(8);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Button helpButton = view.findViewById(R.id.uploadAssistanceButton);
        helpButton.setOnClickListener(new ClickHandler(this, 0));
        ImageView helpIcon = view.findViewById(R.id.legalNotificationIcon);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                getString(2131951784), getString(2131951685));
        // The dialog is built once here and shown each time the icon is tapped, through
        // DialogClickListener action 0.
        helpIcon.setOnClickListener(new DialogClickListener(0, this, dialog));
        view.findViewById(R.id.legalLearnMore).setOnClickListener(new ClickHandler(this, 1));
    }

    @Override
    public final void onResult(DialogAction action, String result) {

    }

    @Override
    public final void onClick(View view) {
        Map<String, String> data = new HashMap<>();
        // getActivity() is null when detached, and hiding the keyboard is skipped then.
        if (getActivity() != null) {
            View focused = getActivity().getCurrentFocus();
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        // Checks run in a fixed order, and the first failure shows a toast and stops: type 2 needs
        // a mobile number and then a picked file, type 3 needs opposition text, and every type
        // needs the agreement box.
        if (requestType == 2 && TextUtils.isEmpty(mobileNumberInput.getText().toString().trim())) {
            Toast.makeText(getActivity(), getString(2131952001), Toast.LENGTH_LONG)
                    .show();
        } else if (requestType == 2 && fileState == 0) {
            Toast.makeText(getActivity(), getString(2131951979), Toast.LENGTH_LONG).show();
        } else if (requestType == 3 && TextUtils.isEmpty(oppositionInput.getText().toString().trim())) {
            Toast.makeText(getActivity(), getString(2131952183), Toast.LENGTH_LONG).show();
        } else if (!agreeCheckBox.isChecked()) {
            Toast.makeText(getActivity(), getString(2131951711), Toast.LENGTH_LONG).show();
        } else {
            // Example: type 3 with the text "abc" sends request "3", correction-field "",
            // refrain-process-data "abc" and i-agree "true". i-agree is always "true" here,
            // because an unchecked box was rejected above. Types other than 2 and 3 send both text
            // fields empty.
            if (requestType == 2) {
                data.put("notification", mobileNumberInput.getText().toString());
            } else if (requestType == 3) {
                data.put("opposition", oppositionInput.getText().toString());
            }
            data.put("request", String.valueOf(requestType));
            data.put("is_checked", String.valueOf(agreeCheckBox.isChecked()));
            LegalRequestsViewModel model = this.viewModel;
            File file = this.selectedFile;
            try {
                JSONObject object = new JSONObject();
                // id and code are fixed values sent with every request.
                object.put("id", "68068");
                object.put("code", "DU");
                object.put("request", data.get("request"));
                object.put("correction-field", data.containsKey("notification") ? data.get("notification") : "");
                object.put("refrain-process-data", data.containsKey("opposition") ? data.get("opposition") : "");
                object.put("i-agree", data.get("is_checked"));
                RbtService service = RbtService.getInstance();
                String body = object.toString();
                // selectedFile is passed for every type, and is null if no file was ever picked.
                service.sendFileWithText(body, file, model);
            } catch (JSONException ignored) {
                // the request is not sent when its body cannot be built
            }
        }
    }

    @Override
    public final void showResult(EventCode code) {
        // A new LoadingDialogFragment that cannot be cancelled is created and shown for each
        // loading or starting code; the early return keeps a result dialog from opening with it.
        if (EventCode.loading.equals(code) || EventCode.starting.equals(code)) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.cancelable = false;
            Dialog dialog = loadingDialog.dialog;
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            loadingDialog.showMessage(2131951977);
            loadingDialog.bottomSheetHelper = this;
            loadingDialog.show(getFragmentManager(), "loading_fragment");
            return;
        }
        // Any other code first dismisses the last loading dialog, if one was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Each of the four known outcomes opens a dialog through b_2.w with title, message and
        // button strings and an icon resource, all under the tag "right_success_tag", and then
        // clears the inputs. Success uses a different title and icon from the three errors. Other
        // codes go to the base class.
        if (EventCode.success_submit_new_request.equals(code)) {
            android.support.v4.media.session.b_2.w(getFragmentManager(), this, getString(2131951787),
                    getString(2131951765), getString(2131951671), "right_success_tag",
                    2131231233);
            clearInputs();
        } else if (EventCode.error_already_exist.equals(code)) {
            android.support.v4.media.session.b_2.w(getFragmentManager(), this, getString(2131951788),
                    getString(2131951701), getString(2131951671), "right_success_tag",
                    2131231234);
            clearInputs();
        } else if (EventCode.error_unauthorized.equals(code)) {
            android.support.v4.media.session.b_2.w(getFragmentManager(), this, getString(2131951788),
                    getString(2131951766), getString(2131951671), "right_success_tag",
                    2131231234);
            clearInputs();
        } else if (EventCode.error_no_request_submitted.equals(code)) {
            android.support.v4.media.session.b_2.w(getFragmentManager(), this, getString(2131951788),
                    getString(2131951761), getString(2131951671), "right_success_tag",
                    2131231234);
            clearInputs();
        } else {
            super.showResult(code);
        }
    }

    /**
     * Clears only the two text inputs; request type, chosen file, file state and the agreement box
     * keep their values.
     */
    public final void clearInputs() {
        mobileNumberInput.setText("");
        oppositionInput.setText("");
    }

    /**
     * Needs an attached activity through getActivity(). For a label of length 4, the red span covers indexes
     * 4 to 6, only the " *".
     */
    public final void setRequiredLabel(TextView label, int stringRes) {
        String labelText = getActivity().getString(stringRes);
        SpannableString spannbleText = new SpannableString(v.a_2.e(labelText, " *"));
        spannbleText.setSpan(new ForegroundColorSpan(Color.RED), labelText.length(),
                spannbleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(spannbleText);
    }
}
