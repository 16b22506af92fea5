/*
 * Shows reward-surprise groups in a RecyclerView with a SurpriseAdapter, above a TabLayout whose
 * selected position picks an entry of categories. onCreate creates ImtiyazObserver kinds 0, 1 and
 * 2 for the view model's state, the selected category and the reward groups. The groups come from
 * ServiceManager's rewardSurpriseProducts.
 */
package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.json.PackageCategory;
import app.network.ServiceManager;
import app.offers.adapter.SurpriseAdapter;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.ImtiyazObserver;
import app.viewmodel.PlaceholderViewModel;

/**
 * The reward surprises (Imtiyaz): the subscriber's reward-surprise groups, with one tab per
 * category; the selected tab filters the list.
 */
public class ImtiyazActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    public static int instanceCount;
    public RecyclerView recyclerView;
    public TabLayout tabLayout;
    /**
     * Tab positions index this list directly, so tabs and categories must stay in the same order.
     */
    public ArrayList<PackageCategory> categories = new ArrayList<>();
    public PlaceholderViewModel viewModel;
    /** The reward-surprise groups shown. */
    public final B_2 rewards = new B_2();
    public final B_2 selectedCategory = new B_2();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_imtiyaz);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(this);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(new SurpriseAdapter(this, null));
        viewModel = new ViewModelProvider(this).get(PlaceholderViewModel.class);
        viewModel.state.e(this, new ImtiyazObserver(this, 0));
        selectedCategory.e(this, new ImtiyazObserver(this, 1));
        rewards.e(this, new ImtiyazObserver(this, 2));
        // rewardSurpriseProducts is read as a plain Object; anything that is not a List, null
        // included, is passed on as null.
        Object groups = ServiceManager.getInstance().getItems().rewardSurpriseProducts;
        rewards.f(groups instanceof List ? groups : null);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // A tab position beyond the end of categories, for example while the list is still empty,
        // is ignored rather than throwing IndexOutOfBoundsException.
        if (position >= 0 && position < categories.size())
            selectedCategory.f(categories.get(position));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceCount--;
        // instanceCount falls here and rises in onCreate, so it counts screens created and not yet
        // destroyed.
        viewModel.detach();
    }
}
