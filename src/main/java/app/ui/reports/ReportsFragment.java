/*
 * Shows a list of reports in a RecyclerView, with the data taken from QuizPlayerViewModel.
 * onCreateView sets up the view model, registers the Dispatcher on its state and builds the
 * adapter from getPlayers(). showResult switches between the list and the progress bar as events
 * arrive. On success it rebuilds the adapter, and it passes errors and other events to the base
 * fragment.
 */
package app.ui.reports;

import app.base.OperationFragment;

import app.valsaza.ui.Dispatcher;

import app.channel.EventCode;

import app.viewmodel.QuizPlayerViewModel;

import com.brilerix.internet.R;

import app.adapter.ReportsAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReportsFragment extends OperationFragment {

    public Dispatcher observer;
    public QuizPlayerViewModel viewModel;

    public RecyclerView recyclerView;
    public ReportsAdapter adapter;
    public ProgressBar progressBar;

    public List reports;

    {
        // Gives reports an empty list until onCreateView replaces it with the view model's
        // players.
        reports = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        observer = new Dispatcher(8, this);

        viewModel = new ViewModelProvider(this).get(app.viewmodel.QuizPlayerViewModel.class);
        viewModel.initialize();
        // The observer is tied to the view's lifecycle owner, not to the fragment itself.
        viewModel.state.observe(getViewLifecycleOwner(), observer);
        reports = viewModel.getPlayers();

        View view = inflater.inflate(R.layout.fragment_reportslist, container, false);

        adapter = new ReportsAdapter(reports);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));

        progressBar = view.findViewById(R.id.progress);
        // The progress bar stays hidden until a starting event arrives.
        progressBar.setVisibility(View.GONE);

        return view;
    }


    @Override
    public final void showResult(EventCode result) {

        if (EventCode.starting.equals(result)) {

            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        } else if (EventCode.success_get_reports_list.equals(result)) {

            // The players are fetched again and a new adapter is set, so the list shows the loaded
            // reports and not the list captured in onCreateView.
            reports = viewModel.getPlayers();

            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            adapter = new ReportsAdapter(reports);
            recyclerView.setAdapter(adapter);

        } else if (EventCode.error_unknown.equals(result)) {

            // On an unknown error, the list is shown again and the progress bar hidden before the
            // base class handles the event.
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            super.showResult(result);

        } else {
            super.showResult(result);
        }
    }
}
