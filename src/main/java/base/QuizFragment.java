/*
 * Quiz screen. It creates its own QuizViewModel and feeds two LiveData streams into the fragment
 * through QuizObserver: banner items go to setItems and state events go to showResult. Both
 * observers are registered in onCreateView and removed in onDestroyView.
 */
package base;

import app.base.BannerFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;

import app.services.BaseViewModel;
import app.viewmodel2.QuizViewModel;

public class QuizFragment extends BannerFragment {
    public QuizViewModel viewModel;
    public QuizObserver itemsObserver;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_quiz, viewGroup, false);
        // Kind 0 forwards banner lists to setItems; kind 1 forwards EventCode state to showResult.
        this.dataObserver = new QuizObserver(this, 0);
        this.itemsObserver = new QuizObserver(this, 1);
        // Scoped to this fragment, so the view model goes away with it. initialize() runs every time the
        // view is created.
        this.viewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        this.viewModel.initialize();
        // Observers use the view lifecycle owner, so they stop at view destruction and are
        // registered fresh for each new view.
        this.viewModel.getBanner().observe(getViewLifecycleOwner(), this.dataObserver);
        this.viewModel.state.observe(getViewLifecycleOwner(), this.itemsObserver);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        QuizViewModel quizViewModel = this.viewModel;
        if (quizViewModel != null) {
            // Removes the same observer instances created in onCreateView; the two calls depend on
            // getBanner() returning the same LiveData each time.
            quizViewModel.getBanner().removeObserver(this.dataObserver);
            this.viewModel.state.removeObserver(this.itemsObserver);
        }
        this.called = true;
    }

    @Override
    public final String getScreenName() {
        // Fixed screen name that identifies this screen to the base fragment.
        return "quiz_fragment";
    }

    @Override
    public final BaseViewModel getPresenter() {
        return this.viewModel;
    }
}
