package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.PlaybackController;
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
 * selected tone's preview played.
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
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        playbackController = new PlaybackController(this, this);

        viewModel = new ViewModelProvider(this).get(RbtServicesViewModel.class);
        viewModel.initialize();
        viewModel.groupIndex = getIntent().getIntExtra("category_index", 0);
        String toneId = getIntent().getStringExtra("tone_index");
        viewModel.serviceName = toneId != null ? toneId : "";
        viewModel.selectedIndex = -1;
        viewModel.groups = new B_2();
        viewModel.selectedName = new B_2();
        viewModel.getItemData().e(this, new RbtCategoriesObserver(this, 0));
        viewModel.groups.e(this, new RbtCategoriesObserver(this, 1));
        viewModel.state.e(this, new RbtCategoriesObserver(this, 2));
        viewModel.selectedName.e(this, new RbtCategoriesObserver(this, 3));
        viewModel.refresh();
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        viewModel.requestServices(true);
    }

    @Override
    public void onDestroy() {
        if (playbackController != null)
            playbackController.releasePlayer();
        super.onDestroy();
    }

    /** Action 2: the tapped tone is selected and its preview URL handed to the player. */
    @Override
    public void onRangeChanged(int group, int tone, int action) {
        if (action == 2 && viewModel.selectedGroup != null) {
            viewModel.selectedIndex = tone;
            viewModel.selectedName.f(viewModel.selectedGroup.selectTone(tone));
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(Object view, Object item) {
    }

    @Override
    public void onProgress(long value) {
    }

    @Override
    public void onComplete(long duration) {
    }

    @Override
    public void onError(String message) {
    }
}
