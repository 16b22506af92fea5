/*
 * Shows one legal request passed in the launch intent and lets the user reply to it or download
 * its files. onCreate reads the request from the "legal" extra, derives the title, status text,
 * action label, colours, icon and visible section from its status, and loads the request's list
 * through the view model using the request id as filter. Observers are attached in onResume and
 * detached in onPause, so view model updates reach the screen only while it is in the foreground.
 * Sending a response or downloading a file goes through the view model, and handleOperationState
 * turns each outcome into a dialog, an opened file or a reload.
 */
package com.brilerix.internet.ui.activities.legal;

import callback.SelectionListener;

import app.model.legal.LegalRequest;

import time.InputWatcher;

import app.viewmodel.QuizListViewModel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.BaseActivity;

import com.bumptech.glide.f_2;
import com.brilerix.internet.R;

import androidx.activity.result.ActivityResultLauncher;

import app.channel.EventCode;
import app.ui.action.DialogAction;
import app.ui.list.LegalListAdapter;
import observer.ResultObserver;
import support.BitFlags;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the list adapter's selection listener, which is how item taps reach
 * onItemClicked.
 */
public class LegalDetailActivity extends BaseActivity implements View.OnClickListener, SelectionListener {
    public static final int DEFAULT_MODE = 0;
    public LegalRequest legal;
    public QuizListViewModel viewModel;
    public RecyclerView recyclerView;
    public TextView statusText, actionText, dateText;
    public EditText responseInput;
    public View responseSection, attachmentSection;
    /**
     * Created in onCreate and handed to f_2.x when the attach button is pressed.
     */
    public ActivityResultLauncher launcher;
    public Uri fileUri;
    public File attachedFile;
    public ResultObserver firstObserver;
    public ResultObserver secondObserver;

    @Override
    public final void onResult(DialogAction result, String tag) {
        // A NEUTRAL result carrying the tag used by both dialogs in handleOperationState recreates
        // the activity, rebuilding the screen from the same intent extras; any other result goes
        // to BaseActivity.
        if (result == DialogAction.NEUTRAL && "discussion_success_tag".equals(tag))
            recreate();
        else
            super.onResult(result, tag);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_legal_detail);
        hasMenu = false;
        setupToolbar(true);

        responseInput = findViewById(R.id.response_input);
        dateText = findViewById(R.id.date_text);
        recyclerView = findViewById(R.id.activity_recycler_view);
        responseSection = findViewById(R.id.section_response);
        attachmentSection = findViewById(R.id.section_attachment);

        statusText = findViewById(R.id.status_text);
        actionText = findViewById(R.id.action_text);
        TextView counterText = findViewById(R.id.response_counter);

        responseInput.addTextChangedListener(new InputWatcher(counterText, 0));

        Bundle bun = null;
        if (getIntent() != null)
            bun = getIntent().getExtras();

        // Without a "legal" extra, legal stays null, the status views keep their layout defaults,
        // and the list is loaded with an empty filter.
        if (bun != null && bun.containsKey("legal")) {

            legal = (LegalRequest) bun.getSerializable("legal");

            String formattedDate = time.DateFormatter.format(legal.startDate, "dd/MM/yyyy HH:mm");
            this.dateText.setText(formattedDate);

            // requestType indexes the request_types array and must be below its length; values
            // below 1 leave the toolbar title unchanged.
            String[] request_list = getResources().getStringArray(R.array.request_types);
            if (legal.requestType >= 1) {
                setTitle(request_list[legal.requestType]);
            }

            final int legalStatus = legal.status;

            // Every status switch below keys on the same ordinal. For 0 the screen shows in
            // progress, continue discussion, green, the check icon and the response section. For 1
            // it shows closed, see answer, red, the error icon and the attachment section. For 3
            // it shows closed, make new request, blue and the attachment section. For 4 it shows
            // closed, the generic request label, blue, and no section is made visible.
            statusText.setText(switch (BitFlags.ordinal(legalStatus)) {
                case 0, 2 -> R.string.listfragment_status_in_progress;
                default -> R.string.listfragment_status_closed;
            });

            actionText.setText(switch (BitFlags.ordinal(legalStatus)) {
                case 0, 2 -> R.string.btn_action_continue_discussion;
                case 1 -> R.string.btn_action_see_answer;
                case 3 -> R.string.btn_action_make_new_request;
                default -> R.string.legaldetailactivity_btn_request;
            });

            int color = this.getColor(switch (BitFlags.ordinal(legalStatus)) {
                case 0, 2 -> R.color.green_start;
                case 1 -> R.color.red_destroyed_adp_bg;
                default -> R.color.blue_default;
            });

            CardView statusCard = findViewById(R.id.status_card);
            statusCard.setCardBackgroundColor(color);
            actionText.setTextColor(color);

            ImageView statusIcon = findViewById(R.id.status_icon);
            statusIcon.setImageResource(switch (BitFlags.ordinal(legalStatus)) {
                case 0, 2 -> R.drawable.ic_status_check_24;
                default -> R.drawable.ic_status_error_24;
            });

            // The response section is hidden first, so only statuses 0 and 2 show it. The
            // attachment section is never hidden here; statuses 1 and 3 show it.
            responseSection.setVisibility(View.GONE);

            switch (BitFlags.ordinal(legalStatus)) {
                case 0 -> responseSection.setVisibility(View.VISIBLE);
                case 1 -> attachmentSection.setVisibility(View.VISIBLE);
                case 2 -> responseSection.setVisibility(View.VISIBLE);
                case 3 -> attachmentSection.setVisibility(View.VISIBLE);
                default -> {}
            }
        }

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        LegalListAdapter adp = new LegalListAdapter();
        // The adapter starts with no items.
        adp.items = null;
        adp.activity = this;

        this.recyclerView.setAdapter(adp);

        // The three ResultObserver instances get modes 0, 1 and 2 so that each source they are
        // bound to can be told apart.
        firstObserver = new ResultObserver(this, DEFAULT_MODE);
        secondObserver = new ResultObserver(this, 1);
        viewModel = new ViewModelProvider(this).get(QuizListViewModel.class);

        // The filter has to be set before reload so that the loaded list belongs to this request.
        viewModel.filter = legal != null ? legal.requestId : "";
        viewModel.reload();

        f.a_2 contract = new f.a_2(1);
        ResultObserver callback = new ResultObserver(this, 2);
        // Android requires result launchers to be registered before the activity reaches STARTED,
        // so this call must stay in onCreate.
        launcher = registerForActivityResult(contract, callback);

        LegalDetailActivity.this.findViewById(R.id.btn_send_response).setOnClickListener(this);
        LegalDetailActivity.this.findViewById(R.id.btn_attach).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_response) {
            hideKeyboardFromCurrentFocus();
            Map<String, String> data = new HashMap<>();
            // A reply made only of whitespace is rejected with a toast; otherwise the untrimmed
            // text is sent.
            if (TextUtils.isEmpty(responseInput.getText().toString().trim()))
                Toast.makeText(this, getString(R.string.fragment_form_text_warning), Toast.LENGTH_LONG).show();
            else {
                data.put("response", responseInput.getText().toString());
                // The attached file is sent only when fileUri has been set; otherwise null is
                // passed.
                viewModel.send(data, fileUri != null ? attachedFile : null);
            }
        } else if (v.getId() == R.id.btn_attach)
            f_2.x(getApplicationContext(), launcher);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Null-checked because the observers were registered in onResume against the view model
        // created in onCreate.
        if (this.viewModel != null) {
            viewModel.state.removeObserver(firstObserver);
            viewModel.getResult().removeObserver(secondObserver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.viewModel != null) {
            viewModel.state.observe(this, firstObserver);
            viewModel.getResult().observe(this, secondObserver);
        }
    }

    @Override
    public final void onRangeChanged(int min, int max, int current) {
    }

    @Override
    public final void onItemClicked(Object item, Object data) {
        // The item's data, as a string, is passed as the download key, or an empty string when it
        // is null; the outcome comes back as success_download in handleOperationState.
        this.viewModel.downloadFile(data != null ? data.toString() : "");
    }

    @Override
    public final void handleOperationState(EventCode result) {

        if (result != null) {
            switch (result) {
                case success_download -> {
                    if (this.progressDialog != null) {
                        this.progressDialog.dismiss();
                    }

                    try {
                        // The download result is read as JSON and its "path" field names the local
                        // file. Malformed JSON or a missing path throws JSONException, which is
                        // ignored, so the file is not opened and the list is not reloaded.
                        JSONObject object = new JSONObject(this.viewModel.getDownloadData().toString());

                        File file = new File(object.getString("path"));
                        f_2.w(getApplicationContext(), file);

                        this.viewModel.reload();

                    } catch (JSONException ignored) {
                    }
                }
                case success_push_response -> {

                    if (this.progressDialog != null) {
                        this.progressDialog.dismiss();
                    }

                    android.support.v4.media.session.b_2.w(this.getSupportFragmentManager(), this,
                            getString(R.string.fragment_dialog_success_title),
                            getString(R.string.fragment_dialog_success_message),
                            getString(R.string.dialog_success_btn_ok),
                            "discussion_success_tag",
                            R.drawable.dialog_success_bg);
                }
                // Uses the success dialog's tag, so a NEUTRAL answer to this error dialog also
                // recreates the activity through onResult.
                case error_unauthorized -> android.support.v4.media.session.b_2.w(this.getSupportFragmentManager(),
                        this,
                        getString(R.string.error_dialog_title),
                        getString(R.string.error_dialog_output_message),
                        getString(R.string.dialog_success_btn_ok),
                        "discussion_success_tag",
                        R.drawable.dialog_error_bg);
            }
        }

        // Runs for every result, including null and results already handled above.
        super.handleOperationState(result);

    }
}
