/*
 * Shows the gaming screen's banners and operation results by binding two GamingObserver instances
 * to GamingViewModel. Kind 0 receives the banner list for setItems, and kind 1 receives state
 * codes for showResult. Both are attached with the view lifecycle owner in onCreateView and
 * removed in onDestroyView.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;

import app.services.BaseViewModel;
import app.viewmodel2.GamingViewModel;

public class GamingFragment extends BannerFragment {

    public GamingObserver observer;
    public GamingViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View root = inflater.inflate(R.layout.fragment_gaming, container, false);

        // dataObserver is a field of the parent class; the kind number selects which
        // GamingObserver branch runs.
        dataObserver = new GamingObserver(this, 0);
        observer = new GamingObserver(this, 1);

        viewModel = new ViewModelProvider(this).get(GamingViewModel.class);

        viewModel.initialize();
        viewModel.getBanner().e(getViewLifecycleOwner(), dataObserver);
        viewModel.state.e(getViewLifecycleOwner(), observer);

        return root;
    }

    @Override
    public void onDestroyView() {
        // viewModel is null if onCreateView never ran, and then there is nothing to detach.
        if (viewModel != null) {
            viewModel.getBanner().g(dataObserver);
            viewModel.state.g(observer);
        }

        called = true;
    }

    @Override
    public String getScreenName() {
        return "gaming_fragment";
    }

    @Override
    public BaseViewModel getPresenter() {
        return viewModel;
    }
}
