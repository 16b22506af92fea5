/*
 * A complaint form that takes an email address and one URL per complaint service with the "TPM"
 * code. Submitting validates the input and collects the URLs keyed by each field's tag. It then
 * shows a non-cancelable loading dialog and sends a JSON report through the service with the
 * observed view model. State changes from that view model arrive in showResult, which dismisses
 * the dialog and, on success, shows a confirmation and clears the form.
 */
package com.brilerix.internet.ui.fragments.report;

import app.ui.action.DialogAction;

import app.valsaza.ui.LoadingDialogFragment;

import app.valsaza.ui.Dispatcher;

import app.json.ContentType;

import app.viewmodel.QuizPlayerViewModel;

import app.network.RbtService;
import app.network.ServiceManager;

import app.channel.EventCode;

import app.base.OperationFragment;

import com.brilerix.internet.R;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ReportsAdapter;

public class AddReportFragment extends OperationFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public EditText email;
    public ArrayList services;
    public QuizPlayerViewModel viewModel;
    public LoadingDialogFragment loadingDialog;
    public Dispatcher observer;

    @Override
    public final void onResult(DialogAction action, String payload) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_complain, container, false);
        View emptyView = root.findViewById(R.id.list_serviceEmpty_view);
        View listView = root.findViewById(R.id.list_service_parent);

        observer = new Dispatcher(7, this);
        viewModel = new ViewModelProvider(this).get(QuizPlayerViewModel.class);
        viewModel.initialize();
        // The view lifecycle owner stops delivery once the view is destroyed, even if the fragment
        // itself remains.
        viewModel.state.observe(getViewLifecycleOwner(), observer);

        // Complaint services with the "TPM" code; null when there are none.
        ArrayList codes = new ArrayList<>();
        codes.add("TPM");
        ArrayList found = ServiceManager.getInstance().getItems().findSupplementaryByNames(ContentType.complaint_service, codes);
        services = found.size() <= 0 ? null : found;

        email = root.findViewById(R.id.email);

        Button bt = root.findViewById(R.id.sendBtn);
        bt.setOnClickListener(this);

        // recyclerView is only assigned in this branch, so it stays null when there are no
        // services.
        if (services != null && services.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ReportsAdapter adapter = new ReportsAdapter();
            adapter.items = services;
            recyclerView = root.findViewById(R.id.list_reports_service);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public final void onClick(View v) {
        // Hide the soft keyboard.
        if (getActivity() != null) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email.getText().toString().trim())) {

            Toast.makeText(getActivity(), getString(R.string.EMPTY_STATE), Toast.LENGTH_LONG).show();
            return;
        }
        // A non-empty but malformed address is rejected here, after the emptiness check above.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {

            Toast.makeText(getActivity(), getString(R.string.INVALID_EMAIL), Toast.LENGTH_LONG).show();
            return;
        }

        EditText editText;
        // At least one field must be filled in.
        boolean filled = false;
        // Only child views currently attached to the list are checked. If recyclerView is null,
        // filled stays false and the method returns, so the later loops run only with a non-null
        // list.
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            editText = recyclerView.getChildAt(i).findViewById(R.id.edit_text);

            if (editText != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                filled = true;
                break;
            }
        }
        if (!filled) {
            Toast.makeText(getActivity(), getString(R.string.ALL_STEPS_MANDATORY), Toast.LENGTH_LONG).show();
            return;
        }
        String regex = "^((https?)://|(www)\\.)[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            editText = recyclerView.getChildAt(i).findViewById(R.id.edit_text);
            if (editText != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                // The untrimmed text is matched, so a URL with surrounding spaces fails here.
                if (!editText.getText().toString().matches(regex)) {

                    Toast.makeText(getActivity(), getString(R.string.INVALID_URL), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // Collect data from the assigned views.
        HashMap data = new HashMap<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            EditText et = recyclerView.getChildAt(i).findViewById(R.id.edit_text);

            if (et != null) {
                String s = et.getText().toString();
                // Fields without a tag share the key "", and fields with duplicate keys overwrite
                // one another, the last one winning.
                String k = et.getTag() != null ? et.getTag().toString() : "";
                data.put(k, s);
            }
        }

        // Display a modal.
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.cancelable = false;
        // The dialog may not exist before the fragment is shown, so cancelable is also set on the
        // fragment.
        Dialog dialog = loadingDialog.dialog;
        if (dialog != null)
            dialog.setCancelable(false);
        loadingDialog.showMessage(R.string.loading_one_moment);
        loadingDialog.bottomSheetHelper = this;
        loadingDialog.show(getActivity().getSupportFragmentManager(), "loading_fragment");

        // Build and send the report request.
        String initiatorEmail = email.getText().toString();
        try {
            JSONObject attributes = new JSONObject();
            attributes.put("initiator-email", initiatorEmail);
            attributes.put("code", "TPM");
            for (String key : (Set<String>) data.keySet()) {
                String value = (String) data.get(key);
                attributes.put("url-" + key, value);
                // Each key yields two attributes. For a key "x" with text "", that gives url-x as
                // "" and x as false.
                attributes.put(key, value != null && !value.equals(""));
            }
            JSONObject request = new JSONObject();
            request.put("attributes", attributes);
            request.put("type", "process");
            request.put("id", "51052");
            // The report is sent with the same view model whose state this fragment observes, so
            // the outcome reaches showResult.
            RbtService.getInstance().submitReport(viewModel, request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showResult(EventCode event) {
        // The loading dialog is dismissed for every event except starting, loading included.
        if (!EventCode.starting.equals(event))
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        // Loading and starting stop here. Success shows a confirmation and clears the form, and
        // every other event goes to the superclass.
        if (event != EventCode.loading && event != EventCode.starting) {
            if (EventCode.success_submit_new_report.equals(event)) {
                android.support.v4.media.session.b_2.w(getFragmentManager(), this, getString(R.string.REQUEST_SUMBITTED), getString(R.string.TEAM_WILL_CALL_AS), getString(R.string.OK_UPPERCASE), "report_success_tag", R.drawable.ic_success);
                email.setText("");
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    EditText et = recyclerView.getChildAt(i).findViewById(R.id.edit_text);

                    if (et != null) {
                        et.setText("");
                    }
                }
                return;
            }
            super.showResult(event);
        }
    }
}
