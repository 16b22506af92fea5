/*
 * onCreate reads the category, type, code and column count from the extras, builds the grid with a
 * BadgeAdapter, and attaches SupParametersObserver roles 0 and 1 to the view model. It then fills
 * the items straight from ServiceManager's cached items, without a network request. Taps go to
 * AppUtils.handleLinkAction. onDestroy lowers the screen count and detaches the view model.
 */
package com.brilerix.internet.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;

import app.adapter.BadgeAdapter;
import app.json.ActionType;
import app.json.ContentType;
import app.json.QuizItem;
import app.network.ServiceManager;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.SupParametersObserver;
import app.util.AppUtils;
import app.viewmodel.ReferenceListViewModel;
import callback.SelectionListener;

/**
 * A page of supplementary parameters opened from the menu (emergency numbers, education links):
 * the supplementary infos of the requested category, type and code, in nb_columns columns,
 * under the page title.
 */
public class SupParametersActivity extends BaseActivity implements SelectionListener {
    public static int instanceCount;
    public RecyclerView recyclerView;
    public ReferenceListViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Incremented here and decremented in onDestroy, so the count tracks screens that are
        // currently alive.
        instanceCount++;
        setContentView(R.layout.activity_sup_parameters);
        setupToolbar(true);
        Intent intent = getIntent();
        String title = intent.getStringExtra("page_title");
        if (title != null) setTitle(title);
        // Enum.valueOf throws on a missing or unknown name, so both the category and the type
        // extras are required.
        ContentType category = ContentType.valueOf(intent.getStringExtra("requested_category"));
        ActionType type = ActionType.valueOf(intent.getStringExtra("requested_type"));
        recyclerView = findViewById(R.id.recycler);
        // The span count is at least 1: an nb_columns of 0 or a missing extra gives a single
        // column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, Math.max(1, intent.getIntExtra("nb_columns", 1))));
        BadgeAdapter adapter = new BadgeAdapter(this, null, category);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(ReferenceListViewModel.class);
        // The holder must exist before the observer is attached to it on the next lines.
        viewModel.items = new B_2();
        viewModel.state.e(this, new SupParametersObserver(this, 0));
        viewModel.items.e(this, new SupParametersObserver(this, 1));
        // The list is filtered from items already in memory, so results show as soon as the
        // observer receives them.
        viewModel.items.f(ServiceManager.getInstance().getItems()
                .findSupplementaryInfos(category, type, intent.getStringExtra("requested_code")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceCount--;
        // The view model is detached only after the base class has finished its own teardown.
        viewModel.detach();
    }

    @Override
    public void onItemClicked(Object action, Object item) {
        // A tap acts on the item as its link says (an emergency number is called).
        AppUtils.handleLinkAction(this, viewModel, (QuizItem) item);
    }

    @Override
    public void onRangeChanged(int start, int end, int position) {
    }
}
