/*
 * Shows the subscription history in a vertical RecyclerView backed by an OfferAdapter, with
 * dividers between rows. onCreate takes a ReferenceListViewModel from ViewModelProvider and
 * creates HistoryObserver kinds 0 and 1 for its state and items. It then hands the items holder
 * the history that ServiceManager holds.
 */
package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;

import app.network.ServiceManager;
import app.offers.ui.OfferAdapter;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.DividerItemDecoration;
import app.ui.helpers.HistoryObserver;
import app.viewmodel.ReferenceListViewModel;

/**
 * The subscription history: every subscription of the user, refreshed when ServiceManager
 * reports a new history.
 */
public class HistoryActivity extends BaseActivity {
    public static int instanceCount;
    public RecyclerView recyclerView;
    public ReferenceListViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy, so the value counts instances created and not
        // yet destroyed.
        instanceCount++;
        setContentView(R.layout.activity_history);
        recyclerView = findViewById(R.id.recycler);
        // Orientation 1 is LinearLayoutManager.VERTICAL; false means the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(new OfferAdapter(this, -1));
        viewModel = new ViewModelProvider(this).get(ReferenceListViewModel.class);
        // A fresh items holder is made on every onCreate, even when ViewModelProvider returns the
        // same view model after a configuration change.
        viewModel.items = new B_2();
        viewModel.state.e(this, new HistoryObserver(this, 0));
        viewModel.items.e(this, new HistoryObserver(this, 1));
        viewModel.items.f(ServiceManager.getInstance().getItems().getSubscriptionHistory());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceCount--;
        viewModel.detach();
    }
}
