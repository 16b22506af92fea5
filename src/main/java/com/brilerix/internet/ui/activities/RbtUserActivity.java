package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.RbtService;
import app.player.PlaybackController;
import app.player.TaggedValue;
import app.rbt.adapter.RbtListAdapter;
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
 * selects it and plays its preview; the player's progress goes to the tone's row.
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

    /** Action 2: the tone at (group, tone) is selected and its preview URL handed to the player. */
    @Override
    public void onRangeChanged(int group, int tone, int action) {
        ToneCatalog catalog = (ToneCatalog) viewModel.response.d();
        if (action == 2 && catalog != null) {
            viewModel.groupIndex = group;
            viewModel.itemIndex = tone;
            viewModel.statusText.f(catalog.selectTone(group, tone));
            recyclerView.getAdapter().notifyDataSetChanged();
        }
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

    @Override
    public void onProgress(long value) {
        notifySelected(new TaggedValue(value, "progress"));
    }

    @Override
    public void onComplete(long duration) {
        notifySelected(new TaggedValue("stopped", "state"));
    }

    @Override
    public void onError(String message) {
        notifySelected(new TaggedValue("stopped", "state"));
    }
}
