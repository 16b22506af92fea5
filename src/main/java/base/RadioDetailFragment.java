/*
 * Shows the name, description, price and image of the currently selected radio program. It
 * observes the current-program LiveData of the activity-scoped RadioViewModel through a Dispatcher
 * of kind 2 that targets this fragment, and on teardown it removes that observer and clears the
 * view model's loaded flag.
 */
package base;

import app.base.OperationFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;

import de.hdodenhof.circleimageview.CircleImageView;
import app.valsaza.ui.Dispatcher;
import app.viewmodel2.RadioViewModel;

public class RadioDetailFragment extends OperationFragment {
    public TextView nameView;
    public TextView descriptionView;
    public TextView priceView;
    public CircleImageView imageView;
    public RadioViewModel viewModel;
    public Dispatcher observer;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_radio_detail, viewGroup, false);
    }

    /**
     * Clearing loaded lets RadioFragment open the detail dialog again.
     */
    @Override
    public final void onDestroyView() {
        RadioViewModel radioViewModel = this.viewModel;
        if (radioViewModel != null) {
            // Depends on loadCurrentProgram() returning the same LiveData instance that was
            // observed in onViewCreated.
            radioViewModel.loadCurrentProgram().removeObserver(this.observer);
        }
        this.viewModel.loaded = false;
        this.called = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The views are looked up before the observer is attached, so they already exist when the
        // first value arrives.
        this.descriptionView = (TextView) view.findViewById(R.id.description);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.priceView = (TextView) view.findViewById(R.id.price);
        this.imageView = (CircleImageView) view.findViewById(R.id.channel_image);
        this.observer = new Dispatcher(2, this);
        // Activity-scoped, so loaded and channelId set by RadioFragment are shared here.
        this.viewModel = new ViewModelProvider(requireActivity()).get(RadioViewModel.class);
        this.viewModel.loadCurrentProgram().observe(getViewLifecycleOwner(), this.observer);
    }
}
