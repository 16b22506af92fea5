/*
 * Shows a vertical list of radio programs. It binds a ProgramListAdapter to the RecyclerView and
 * observes the programs LiveData of the activity-scoped RadioViewModel through a Dispatcher of
 * kind 3 that targets this fragment. The observer is registered in onViewCreated and removed in
 * onDestroyView.
 */
package base;

import app.base.OperationFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;

import app.valsaza.ui.Dispatcher;
import lists.ProgramListAdapter;
import app.viewmodel2.RadioViewModel;

public class ProgramListFragment extends OperationFragment {
    public RecyclerView recyclerView;
    public RadioViewModel viewModel;
    public Dispatcher observer;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_list_program, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        RadioViewModel radioViewModel = this.viewModel;
        if (radioViewModel != null) {
            // Removal only works if loadPrograms() returns the same LiveData instance that was
            // observed in onViewCreated.
            radioViewModel.loadPrograms().removeObserver(this.observer);
        }
        this.called = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewPrograme);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(host, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself.
        this.recyclerView.setHasFixedSize(true);
        ProgramListAdapter programListAdapter = new ProgramListAdapter(getContext());
        this.recyclerView.setAdapter(programListAdapter);
        this.observer = new Dispatcher(3, this);
        // The activity scope gives the same view model instance that other fragments of this
        // activity get for RadioViewModel.
        this.viewModel = new ViewModelProvider(requireActivity()).get(RadioViewModel.class);
        // Tied to the view lifecycle, so no updates are delivered after the view is destroyed,
        // even before the explicit removal.
        this.viewModel.loadPrograms().observe(getViewLifecycleOwner(), this.observer);
    }
}
