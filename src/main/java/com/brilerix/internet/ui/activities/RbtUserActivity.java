package com.brilerix.internet.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.helpers.EnumConverters;
import app.network.RbtService;
import app.network.RequestCallback;
import app.player.PlaybackController;
import app.player.TaggedValue;
import app.rbt.adapter.RbtListAdapter;
import app.tones.Tone;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.RbtUserObserver;
import app.viewmodel.DownloadViewModel;
import callback.ProgressCallback;
import callback.SelectionListener;
import com.brilerix.internet.R;

import java.util.List;

/**
 * My tones: the ring-back status toggle and the user's tone groups (RbtListAdapter), opened from
 * RanatiFragment with the id of a tone to show ("tone_index", may be empty). A tap on a tone
 * selects it and readies its preview; the player's progress goes to the tone's row. The RBT
 * requests (service on / off, the tone played, an offered tone accepted or declined, the chosen
 * tone offered to the number typed) reload the tones when they succeed.
 */
public class RbtUserActivity extends BaseActivity
        implements SelectionListener, ProgressCallback, SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public PlaybackController playbackController;
    public DownloadViewModel viewModel;
    public String selectedToneId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbt_user);
        selectedToneId = getIntent().getStringExtra("tone_index");
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RbtListAdapter adapter = new RbtListAdapter(this);
        adapter.callbackActivity = this;
        recyclerView.setAdapter(adapter);
        playbackController = new PlaybackController(this, this);
        playbackController.initializePlayer();
        findViewById(R.id.btnGift).setOnClickListener(this::onGift);

        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        viewModel.initialize();
        // attempts -1: the selected tone's row is still to be found (RbtUserObserver).
        viewModel.attempts = -1;
        viewModel.itemIndex = -1;
        viewModel.fileName = selectedToneId != null ? selectedToneId : "";
        viewModel.response = new androidx.lifecycle.B_2();
        viewModel.groups = new androidx.lifecycle.B_2();
        viewModel.statusText = new androidx.lifecycle.B_2();
        viewModel.response.e(this, new RbtUserObserver(this, 0));
        viewModel.state.e(this, new RbtUserObserver(this, 1));
        viewModel.statusText.e(this, new RbtUserObserver(this, 2));
        viewModel.groups.e(this, new RbtUserObserver(this, 3));
        viewModel.response.f((ToneCatalog) RbtService.getInstance().cache.payload);
        viewModel.loadDownload();
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        RbtService.getInstance().loadSubscriptions(viewModel);
    }

    @Override
    public void onDestroy() {
        if (playbackController != null)
            playbackController.releasePlayer();
        super.onDestroy();
    }

    /**
     * The actions of the rows (RbtListAdapter): 2 selects the tone at (group, tone) and readies
     * its preview, 10 plays or pauses it, 12 stops it; 3 makes the chosen tone of the number's
     * the one callers hear; 6 / 5 accept / decline the chosen offered tone; 8 / 9 turn the
     * service on / off (the switch also reports its bound state: only a change is sent).
     */
    @Override
    public void onRangeChanged(int group, int tone, int action) {
        ToneCatalog catalog = (ToneCatalog) viewModel.response.d();
        Tone item = viewModel.getSelectedItem();
        String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
        if (action == 2 && catalog != null) {
            viewModel.groupIndex = group;
            viewModel.itemIndex = tone;
            viewModel.statusText.f(catalog.selectTone(group, tone));
            recyclerView.getAdapter().notifyDataSetChanged();
        } else if (action == 10) {
            playbackController.togglePlayback();
        } else if (action == 12) {
            playbackController.prepareMedia(null);
        } else if (action == 3 && item != null) {
            viewModel.showLoading();
            ApiRepository.sendResourceRequest("POST", "/subscription-service", item.id, "rbt-selected-tone",
                    new RequestCallback(viewModel, EventCode.success_update, 1));
        } else if ((action == 6 || action == 5) && item != null) {
            RbtService.sendPresentTone(item.id, item.fromNumber, msisdn, item.auditionKey, action == 6,
                    action == 6 ? EventCode.success_accept_gift : EventCode.success_decline_gift, viewModel);
        } else if ((action == 8 || action == 9) && catalog != null && viewModel.isEligible(action == 8)) {
            viewModel.showLoading();
            ApiRepository.sendResourceRequest(action == 8 ? "POST" : "DELETE", "/subscription-service", null, "rbt-subscription",
                    new RequestCallback(viewModel, action == 8 ? EventCode.success_activate : EventCode.success_deactivate, 1));
        }
    }

    /** Offers the chosen tone to the number typed. */
    public void onGift(View view) {
        Tone item = viewModel.getSelectedItem();
        if (item != null) {
            RbtService.sendPresentTone(item.id, (String) EnumConverters.getStoredValue("mobileNumber"),
                    ((EditText) findViewById(R.id.giftNumber)).getText().toString(), null, false, EventCode.success_gift, viewModel);
        }
    }

    @Override
    public void handleOperationState(EventCode event) {
        super.handleOperationState(event);
        int text = event == EventCode.success_gift ? R.string.rbt_done_gift : event == EventCode.success_accept_gift ? R.string.rbt_done_accept
                : event == EventCode.success_decline_gift ? R.string.rbt_done_decline : event == EventCode.success_activate ? R.string.rbt_done_activate
                : event == EventCode.success_deactivate ? R.string.rbt_done_deactivate : event == EventCode.success_update ? R.string.rbt_done_update : 0;
        if (text != 0) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            RbtService.getInstance().loadSubscriptions(viewModel);
        }
        if (event != EventCode.starting && swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClicked(Object view, Object item) {
    }

    /** The adapter row of the selected tone: the toggle row, then per group a header and its rows. */
    private int selectedRow() {
        List groups = (List) viewModel.groups.d();
        if (groups == null || viewModel.groupIndex < 0 || viewModel.itemIndex < 0)
            return -1;
        int row = 1;
        for (int g = 0; g < viewModel.groupIndex && g < groups.size(); g++) {
            List tones = ((ToneCategory) groups.get(g)).getTones();
            row += 1 + Math.max(1, tones != null ? tones.size() : 0);
        }
        return row + 1 + viewModel.itemIndex;
    }

    private void notifySelected(TaggedValue value) {
        int row = selectedRow();
        if (row >= 0)
            recyclerView.getAdapter().notifyItemChanged(row, value);
    }

    /** The player's reports: onProgress carries the duration, onComplete the position, onError the state. */
    @Override
    public void onProgress(long duration) {
        notifySelected(new TaggedValue(duration, "duration"));
    }

    @Override
    public void onComplete(long position) {
        notifySelected(new TaggedValue(position, "progress"));
    }

    @Override
    public void onError(String state) {
        notifySelected(new TaggedValue(state, "state"));
    }
}
