/*
 * Intro screen with one start button. A click swaps QuizLoadingFragment into the container and
 * asks the activity's quiz view model to load the player.
 */
package app.quiz.ui;

import app.ui.fragment.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.base.OperationFragment;

import com.brilerix.internet.ui.activities.quiz.QuizActivity;
import com.brilerix.internet.ui.fragments.quiz.QuizLoadingFragment;

import fragments.FragmentHost;

public class QuizIntroFragment extends OperationFragment {

    public QuizIntroFragment() {
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {

        final View view = inflater.inflate(2131558511, container, false);
        final Button startButton = (Button) view.findViewById(2131362606);

        // The fragment is its own listener, so the override below handles this button.
        startButton.setOnClickListener(this);

        return view;
    }

    /**
     * Shows QuizLoadingFragment, then starts the quiz. getActivity() must be a QuizActivity, or the cast
     * throws.
     */
    @Override
    public final void onClick(final View view) {
        final FragmentHost fragmentManager = getActivity().getSupportFragmentManager();
        // getClass() is called only for its side effect: it throws NullPointerException if the
        // manager is null, before the transaction is built.
        fragmentManager.getClass();
        final FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
        transaction.reorderingAllowed = true;
        transaction.replace(2131362182, QuizLoadingFragment.class);
        transaction.commit(false);

        ((QuizActivity) getActivity()).quizViewModel.loadQuizPlayer();
    }
}
