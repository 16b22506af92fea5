/*
 * The screen wires a vertical list, a swipe-to-refresh spinner and a preview player to one
 * RbtServicesViewModel. onCreate sets the view model's fields from the extras, creates its two
 * holders, attaches RbtCategoriesObserver roles 0 to 3 to the item data, groups, state and
 * selectedName, and only then calls refresh. Row taps come back through onRangeChanged. The
 * player's reports go to the selected row as partial updates. onDestroy releases the player.
 */
package com.brilerix.internet.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channel.EventCode;
import app.helpers.EnumConverters;
import app.network.RbtService;
import app.player.PlaybackController;
import app.player.TaggedValue;
import app.tones.Tone;
import app.rbt.adapter.RbtCategoriesAdapter;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.RbtCategoriesObserver;
import app.viewmodel.RbtServicesViewModel;
import callback.ProgressCallback;
import callback.SelectionListener;
import com.brilerix.internet.R;

/**
 * One tone category, opened from RanatiFragment with its index ("category_index") and the id of a
 * tone to select ("tone_index", may be empty): the category's name as title, its tones, and the
 * selected tone's preview readied. The chosen tone can be added to the subscriber's tones.
 */
public class RbtCategoriesActivity extends BaseActivity
        implements SelectionListener, ProgressCallback, SwipeRefreshLayout.OnRefreshListener {
    /** How many of these screens have been created. */
    public static int instanceCount;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public PlaybackController playbackController;
    public RbtServicesViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_rbt_categories);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RbtCategoriesAdapter adapter = new RbtCategoriesAdapter(this);
        // Row taps reach onRangeChanged through this listener.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // The controller reports back to this activity as its ProgressCallback, so it must exist
        // before any row can ask for playback.
        playbackController = new PlaybackController(this, this);
        playbackController.initializePlayer();

        viewModel = new ViewModelProvider(this).get(RbtServicesViewModel.class);
        viewModel.initialize();
        // When the extra is missing, the first category, index 0, is shown.
        viewModel.groupIndex = getIntent().getIntExtra("category_index", 0);
        String toneId = getIntent().getStringExtra("tone_index");
        // A missing tone id is stored as "" so the field is never null.
        viewModel.serviceName = toneId != null ? toneId : "";
        // -1 means no row is selected; notifySelected does nothing while the index is negative.
        viewModel.selectedIndex = -1;
        // Both holders are created before the observers below are attached to them; attaching to a
        // null field would throw a NullPointerException.
        viewModel.groups = new B_2();
        viewModel.selectedName = new B_2();
        viewModel.getItemData().e(this, new RbtCategoriesObserver(this, 0));
        viewModel.groups.e(this, new RbtCategoriesObserver(this, 1));
        viewModel.state.e(this, new RbtCategoriesObserver(this, 2));
        viewModel.selectedName.e(this, new RbtCategoriesObserver(this, 3));
        // The load starts only after every observer is attached, so its first results reach them.
        viewModel.refresh();
    }

    @Override
    public void onRefresh() {
        // handleOperationState clears the spinner on any event except starting.
        swipeRefresh.setRefreshing(true);
        viewModel.requestServices(true);
    }

    @Override
    public void onDestroy() {
        if (playbackController != null)
            playbackController.releasePlayer();
        super.onDestroy();
    }

    /**
     * The actions of the rows (TrackViewHolder): 2 selects the tapped tone and readies its
     * preview, 10 plays or pauses it, 12 stops it, 11 adds the chosen tone to the subscriber's.
     */
    @Override
    public void onRangeChanged(int group, int tone, int action) {
        // A selection is ignored until the category's group has been loaded into selectedGroup.
        if (action == 2 && viewModel.selectedGroup != null) {
            viewModel.selectedIndex = tone;
            viewModel.selectedName.f(viewModel.selectedGroup.selectTone(tone));
            // The whole list is redrawn so that both the previously selected row and the new one
            // update.
            recyclerView.getAdapter().notifyDataSetChanged();
        } else if (action == 10) {
            playbackController.togglePlayback();
        } else if (action == 12) {
            playbackController.prepareMedia(null);
        } else if (action == 11 && viewModel.getSelectedItem() != null) {
            // Success comes back as success_download, which handleOperationState turns into a
            // toast and a reload.
            RbtService.sendInboxTone(viewModel.getSelectedItem().id, (String) EnumConverters.getStoredValue("mobileNumber"),
                    EventCode.success_download, viewModel);
        }
    }

    @Override
    public void handleOperationState(EventCode event) {
        // The base handling runs before the download-specific toast and reload.
        super.handleOperationState(event);
        if (event == EventCode.success_download) {
            Toast.makeText(this, R.string.rbt_done_download, Toast.LENGTH_SHORT).show();
            viewModel.requestServices(true);
        }
        // While a request is starting the spinner stays visible; any other outcome stops it.
        if (event != EventCode.starting)
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClicked(Object view, Object item) {
    }

    private void notifySelected(TaggedValue value) {
        // The payload makes the adapter rebind only part of the selected row, for example the
        // progress of row 3 when selectedIndex is 3, instead of redrawing the whole row.
        if (viewModel.selectedIndex >= 0)
            recyclerView.getAdapter().notifyItemChanged(viewModel.selectedIndex, value);
    }

    /** The player's reports: onProgress carries the duration, onComplete the position, onError the state. */
    @Override
    public void onProgress(long duration) {
        // The "duration" tag tells the row which field the value updates.
        notifySelected(new TaggedValue(duration, "duration"));
    }

    @Override
    public void onComplete(long position) {
        // The position is sent under the "progress" tag.
        notifySelected(new TaggedValue(position, "progress"));
    }

    @Override
    public void onError(String state) {
        // The state text is sent under the "state" tag.
        notifySelected(new TaggedValue(state, "state"));
    }
}
