/*
 * Shows frequently asked questions in pages under four tabs, each tab tied to a string key kept in
 * tabKeys at the same position. Selecting a tab hands its key to the view model's faqs.
 * handleOperationState takes each success_get_questions result from RbtService, replacing the
 * adapter's list on page 1 and appending on later pages. viewModel.loaded is set when a request is
 * starting and cleared on each questions outcome, while lastPageLoaded marks that a short or empty
 * page came back. onRangeChanged tracks a single expanded row.
 */
package com.brilerix.internet.ui.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import callback.SelectionListener;

import app.viewmodel.FaqViewModel;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.helpers.BaseActivity;
import app.ui.helpers.FaqObserver;
import app.ui.helpers.ScrollDispatcher;

import app.channel.EventCode;

import app.network.RbtService;

import support.BitFlags;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;


import faq.FaqAdapter;

public class FaqActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, SelectionListener,
        OnRefreshListener
{
    public static final int INITIAL_STATE = 0;
    public SwipeRefreshLayout swipeRefresh;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    /**
     * Keys in tab order; onTabSelected uses a tab position as an index here.
     */
    public ArrayList<String> tabKeys;
    public FaqViewModel viewModel;
    public FaqObserver eventObserver;
    public FaqObserver categoriesObserver;
    public boolean lastPageLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(this);
        recyclerView = findViewById(R.id.faqs);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ScrollDispatcher(0, this, layoutManager));
        final FaqAdapter listAdapter = new FaqAdapter(this);
        listAdapter.listener = this;
        recyclerView.setAdapter(listAdapter);
        eventObserver = new FaqObserver(this, 0);
        categoriesObserver = new FaqObserver(this, 1);
        viewModel = new ViewModelProvider(this).get(FaqViewModel.class);
        viewModel.initialize();
        viewModel.state.e(this, eventObserver);
        // The same observers are passed to g in onDestroy, and onRefresh reads getFaqs().d() as
        // the current category string.
        viewModel.getFaqs().e(this, categoriesObserver);
        tabKeys = new ArrayList<>();
        // Adding the first tab to the empty TabLayout selects it and fires onTabSelected, so the
        // line key is sent first and viewModel and the adapter must already be set.
        tabLayout.removeAllTabs();
        addTab(R.drawable.ic_vector_line, "line");
        addTab(R.drawable.ic_vector_wrench_24dp, "service");
        addTab(R.drawable.ic_vector_signal_24dp, "internet");
        addTab(R.drawable.ic_vector_phone_receiver_24dp, "contact");
    }

    @Override
    public final void onDestroy() {
        if (viewModel != null) {
            viewModel.state.g(eventObserver);
            viewModel.getFaqs().g(categoriesObserver);
        }
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
        super.onDestroy();
    }

    public final void addTab(int iconId, String keyValue) {
        // The key goes in before the tab so that onTabSelected, fired by the first addTab, finds
        // it; the icon is set before addTab so that first selection can tint it.
        tabKeys.add(keyValue);
        final TabLayout.Tab item = tabLayout.newTab();
        String labelValue;
        final Resources res = getResources();
        labelValue
                = switch (keyValue) {
                    case "contact" -> res.getString(R.string.label_contact);
                    case "line" -> res.getString(R.string.label_segment);
                    case "internet" -> res.getString(R.string.label_broadband);
                    case "service" -> res.getString(R.string.label_product);
                    default -> res.getString(R.string.label_billing);
                };
        item.setText(labelValue);
        item.setIcon(iconId);
        tabLayout.addTab(item);
    }

    @Override
    public final String getScreenName() {
        return "faq_activity";
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
        // Tabs without an icon are skipped; unselected icons take developed_by_text_color and the
        // selected one selected_footer_nav_item_tint below.
        if (tab.getIcon() != null) {
            tab.getIcon().setTint(getResources().getColor(R.color.developed_by_text_color));
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        final int currentTab = (int) tab.getPosition();

        // A position past tabKeys or a non-FaqAdapter adapter skips the key hand-off, but the icon
        // is still tinted.
        if (currentTab < tabKeys.size() && recyclerView.getAdapter() instanceof FaqAdapter) {
            viewModel.faqs.f(tabKeys.get(currentTab));
        }

        if (tab.getIcon() != null) {
            tab.getIcon().setTint(getResources().getColor(R.color.selected_footer_nav_item_tint));
        }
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
        final int changeMask = (1 << 1);

        final RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
        // itemIndex is used directly as the adapter position, and sectionIndex is not read.
        if (BitFlags.matches(changeMask, action) && listAdapter instanceof FaqAdapter)
        {
            final FaqAdapter adapter = (FaqAdapter) listAdapter;
            try {
                // Collapse the item if it is already expanded, else expand it and collapse the previous one
                final int expanded;
                // Example: with row 3 expanded, tapping 5 sends TRUE to 5, FALSE to 3 and stores
                // 5; tapping 5 again sends FALSE to 5 and stores NO_POSITION. With nothing
                // expanded, the FALSE change goes to NO_POSITION.
                if (itemIndex == adapter.expandedPosition) {
                    expanded = RecyclerView.NO_POSITION;
                } else {
                    adapter.notifyItemChanged(itemIndex, Boolean.TRUE);
                    expanded = itemIndex;
                }
                adapter.notifyItemChanged(adapter.expandedPosition, Boolean.FALSE);
                adapter.expandedPosition = expanded;
            } catch (Exception e) {

            }

            // The scroll runs even when the block above threw, because the exception is dropped
            // there.
            recyclerView.smoothScrollToPosition(itemIndex);
        }
    }

    @Override
    public final void handleOperationState(EventCode state)
    {
        // starting marks the view model loaded and shows the spinner without calling super.
        if (EventCode.starting.equals(state)) {
            viewModel.loaded = true;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

            if (EventCode.success_get_questions.equals(state)) {
                viewModel.loaded = false;
                final ArrayList items = RbtService.getInstance().services;
                // A null services list returns early, leaving the adapter and lastPageLoaded as
                // they were.
                if (items == null) {
                    return;
                }

                // Example: 25 items leave 5, so lastPageLoaded becomes true, while 20 or 40
                // leave it unchanged. warning_no_questions also sets it, and only onRefresh sets
                // it back to false.
                if ((items.size() % 20) > 0) {
                    lastPageLoaded = true;
                }

                if (recyclerView.getAdapter() instanceof FaqAdapter) {
                    // On page 1 the adapter takes the list itself and any expanded row is reset,
                    // so old expansion indexes don't carry over; later pages are appended, and
                    // notifyDataSetChanged redraws all rows either way.
                    if (viewModel.getPage() == 1) {
                        final FaqAdapter listAdapter = (FaqAdapter) recyclerView.getAdapter();
                        listAdapter.expandedPosition = RecyclerView.NO_POSITION;
                        listAdapter.faqs = items;
                    } else {
                        ((FaqAdapter) recyclerView.getAdapter()).faqs.addAll(items);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else if (EventCode.warning_no_questions.equals(state)) {
                viewModel.loaded = false;
                lastPageLoaded = true;
            } else if (EventCode.error_get_questions.equals(state)) {
                viewModel.loaded = false;
            } else {
                // Only states other than starting and the three questions outcomes reach super.
                super.handleOperationState(state);
            }
        }
    }

    @Override
    public final void onRefresh()
    {
        // Everything is reset for a first-page load: both flags are cleared, page is set to 1 and
        // read back through getPage, and the category is taken from getFaqs().d().
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        viewModel.loaded = false;
        lastPageLoaded = false;
        viewModel.page = 1;
        final String category = (String) viewModel.getFaqs().d();
        viewModel.loadFaqs(viewModel.getPage(), category);
    }
}
