/*
 * Shows offer packages in a vertical list split across four category tabs, and reloads them
 * through OffersViewModel when a tab is selected or the list is pulled to refresh. onCreate binds
 * the views and adapter and hooks two CatalogObserver instances to the view model's offers and
 * state. It then builds the tabs, whose order is mirrored in the tabs list so that a tab position
 * maps straight to a category. onRangeChanged flips a product's child flag in the view model data
 * and refreshes the matching flat row, while handleOperationState drives the refresh spinner.
 */
package com.brilerix.internet.ui.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import callback.SelectionListener;

import app.json.PackageCategory;
import app.json.PackageGroup;
import app.json.Package;

import app.viewmodel.OffersViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.helpers.BaseActivity;
import app.ui.helpers.CatalogObserver;

import app.channel.EventCode;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;


import offers.OfferAdapter;

import support.BitFlags;

public class CatalogActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, SelectionListener, OnRefreshListener
{
    public static final int INITIAL_TAB = 0;
    public SwipeRefreshLayout swipeRefresh;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public OffersViewModel viewModel;
    /**
     * Categories in tab order; index i belongs to the tab at position i, which holds because
     * addTab appends here and to tabLayout together.
     */
    public ArrayList<PackageCategory> tabs;
    public CatalogObserver eventObserver;
    public CatalogObserver offersObserver;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(this);
        recyclerView = findViewById(R.id.offers);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        final OfferAdapter listAdapter = new OfferAdapter(this);
        // The activity is set as the adapter's listener; it implements SelectionListener, whose
        // onItemClicked and onRangeChanged are below.
        listAdapter.listener = this;
        recyclerView.setAdapter(listAdapter);
        // Mode 0 is hooked to state and mode 1 to offers below, and the same two instances are
        // handed to g in onDestroy.
        eventObserver = new CatalogObserver(this, 0);
        offersObserver = new CatalogObserver(this, 1);
        viewModel = new ViewModelProvider(this).get(OffersViewModel.class);
        viewModel.initialize();
        if (viewModel.offers == null) {
            viewModel.offers = new B_2();
        }
        viewModel.offers.e(this, offersObserver);
        viewModel.state.e(this, eventObserver);
        tabs = new ArrayList<>();
        // Clearing puts tabLayout positions back at 0 alongside the empty tabs list. Adding the
        // first tab to an empty TabLayout selects it and fires onTabSelected, so viewModel must
        // already be set here and mixed is the first category loaded.
        tabLayout.removeAllTabs();
        addTab(PackageCategory.mixed);
        addTab(PackageCategory.postpaid);
        addTab(PackageCategory.data);
        addTab(PackageCategory.roaming);
    }

    public final void addTab(PackageCategory category) {
        // The category is appended before the tab is added, because adding the first tab fires
        // onTabSelected, which looks the category up by position.
        tabs.add(category);
        final TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TabLayout.Tab tab = tabLayout.newTab();

        tab.setCustomView(view);
        tab.setText(PackageCategory.getLabel(this, category));

        tabLayout.addTab(tab);
    }

    @Override
    public final void onDestroy() {
        if (viewModel != null) {
            viewModel.state.g(eventObserver);
            if (viewModel.offers == null) {
                viewModel.offers = new B_2();
            }
            viewModel.offers.g(offersObserver);
        }
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final String getScreenName() {
        return "catalog_activity";
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        final int currentTab = (int) tab.getPosition();

        // Example: selecting position 2 sets category to PackageCategory.data before loadOffers
        // runs; a position beyond tabs or a different adapter type does nothing.
        if (currentTab < tabs.size() && recyclerView.getAdapter() instanceof OfferAdapter) {
            viewModel.category = tabs.get(currentTab);
            viewModel.loadOffers();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onItemClicked(Object data, Object extra) {}

    @Override
    public final void onRangeChanged(int sectionIndex, int itemIndex, int action)
    {
        // Only actions that BitFlags.matches accepts for mask 2 toggle a row; every other action
        // is ignored.
        final int changeMask = (1 << 1);

        if (BitFlags.matches(changeMask, action)) {
            // The product list comes from the view model's offers value, not from the adapter, so
            // sectionIndex and itemIndex must fit that data or get throws
            // IndexOutOfBoundsException.
            final List<Package> products =
                    ((List<PackageGroup>) viewModel.offers.d()).get(sectionIndex).getProducts();
            final boolean child = products.get(itemIndex).child;
            products.get(itemIndex).child = !child;

            final RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
            if (listAdapter instanceof OfferAdapter) {
                final OfferAdapter adapter = (OfferAdapter) listAdapter;
                final List<PackageGroup> sections = adapter.sections;
                final int size = (sections != null) ? sections.size() : 0;
                int index = 0;

                // Flat adapter position: each section takes a header row plus its products
                for (int i = 0; i < size; i++) {
                    // Example: sections of 3 and 2 products with sectionIndex 1 and itemIndex 0
                    // add 1+3 for section 0, then 1+0, giving position 5. If sectionIndex is not
                    // below size, no break happens and index ends at the total row count.
                    if (i == sectionIndex) {
                        index = index + (1 + itemIndex);
                        break;
                    }

                    index = index + (1 + adapter.sections.get(i).getProducts().size());
                }

                // The new flag value is sent as the change payload, which RecyclerView hands to
                // the adapter's bind-with-payloads for a partial update, and the list then scrolls
                // to that row.
                recyclerView.getAdapter().notifyItemChanged(index, !child);
                recyclerView.smoothScrollToPosition(index);
            }
        }
    }

    @Override
    public final void onRefresh()
    {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        viewModel.loadOffers();
    }

    @Override
    public final void handleOperationState(EventCode state)
    {
        // starting only shows the spinner and is not passed to the base class; every other state
        // hides it and then goes to super.
        if (EventCode.starting.equals(state)) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

            super.handleOperationState(state);
        }
    }
}
