/*
 * Lists legal requests from LegalRequestsViewModel. onCreateView builds the view model, two
 * ListObserver instances (0 for EventCode states, 1 for the list) and a RecyclerView whose
 * PlanListAdapter calls back into this fragment. onStart passes both observers to e on the view
 * model's state and request data, and onStop passes the same instances to g. While a load is
 * starting only the progress bar shows, and a clicked item opens LegalDetailActivity.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.OperationFragment;
import app.channel.EventCode;
import app.ui.helpers.BaseActivity;
import app.ui.list.PlanListAdapter;
import app.viewmodel.LegalRequestsViewModel;

import callback.SelectionListener;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.legal.LegalDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class LegalListFragment extends OperationFragment implements SelectionListener {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ListObserver loadingObserver;
    public ListObserver listObserver;

    public LegalRequestsViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558506, container, false);
        progressBar = view.findViewById(R.id.progress);
        // 8 is View.GONE; the bar stays hidden until showResult receives EventCode.starting.
        progressBar.setVisibility(8);
        loadingObserver = new ListObserver(this, 0);
        listObserver = new ListObserver(this, 1);

        viewModel = new ViewModelProvider(this).get(LegalRequestsViewModel.class);
        viewModel.initialize();

        recyclerView = view.findViewById(R.id.list_recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        PlanListAdapter adapter = new PlanListAdapter();
        adapter.setHasStableIds(true);
        // Items start as null and are replaced by ListObserver once the view model delivers a
        // list.
        adapter.items = null;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onStart() {
        called = true;
        // viewModel is set only in onCreateView, so no observers are passed on when no view was
        // created.
        if (viewModel != null) {
            viewModel.state.e(this, loadingObserver);
            viewModel.getLegalRequests().e(this, listObserver);
        }
    }

    @Override
    public final void onStop() {
        called = true;
        if (viewModel != null) {
            viewModel.state.g(loadingObserver);
            viewModel.getLegalRequests().g(listObserver);
        }
    }

    @Override
    public final void onRangeChanged(int start, int end, int itemCount) {
    }

    @Override
    public final void showResult(EventCode eventCode) {
        if (EventCode.starting.equals(eventCode)) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            super.showResult(eventCode);
        }
    }

    @Override
    public final void onItemClicked(Object view, Object legal) {
        // Only a BaseActivity host can navigate; under any other host the click is ignored. The
        // item is passed under the "legal" key.
        if (getActivity() instanceof BaseActivity) {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("legal", legal);
            ((BaseActivity) getActivity()).navigateToWithExtras(LegalDetailActivity.class, false, extras);
        }
    }
}
