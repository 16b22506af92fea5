/*
 * Hosts the quiz flow and picks the fragment for R.id.container from the quiz player that
 * loadQuizPlayer fetches into the RbtService singleton. An "active" status shows the quiz list,
 * and any other status shows the subscription screen. A player error or a network error shows the
 * intro. onResume switches to the subscription screen when the cached player is "terminated".
 * onDestroy clears the cached player, next question and last result, so a later visit loads them
 * again.
 */
package com.brilerix.internet.ui.activities.quiz;

import app.valsaza.ui.Dispatcher;

import app.channel.EventCode;

import app.network.RbtService;

import app.quiz.ui.QuizIntroFragment;
import app.quiz.ui.QuizListFragment;
import app.quiz.ui.QuizSubscriptionFragment;

import fragments.FragmentHost;
import fragments.Fragment;
import app.ui.fragment.FragmentTransaction;

import app.ui.helpers.BaseActivity;

import app.viewmodel.QuizSubscriptionViewModel;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

public class QuizActivity extends BaseActivity {

    public QuizSubscriptionViewModel quizViewModel;
    public Dispatcher stateObserver;

    @Override
    public void handleOperationState(EventCode event) {

        if (EventCode.success_get_quiz_player.equals(event)) {
            // This relies on RbtService.player having been filled before the success event
            // arrives.
            if (RbtService.getInstance().player.status.equals("active"))
                showFragment(new QuizListFragment());
            else
                showFragment(new QuizSubscriptionFragment());
        }

        // This is a separate if, not an else, so each event is checked against both conditions.
        if (EventCode.error_get_quiz_player.equals(event) || EventCode.error_network.equals(event))
            showFragment(new QuizIntroFragment());
    }

    public void showFragment(Fragment quizListFragment) {

        FragmentHost fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
        transaction.reorderingAllowed = true;
        // replace removes whatever fragment the container already holds, so only one quiz screen
        // shows at a time.
        transaction.replace(R.id.container, quizListFragment);
        transaction.commit(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity);

        AppDelegate.getInstance().getLanguage();

        // The observer is attached before loadQuizPlayer starts the request that produces the
        // events.
        stateObserver = new Dispatcher(23, this);
        quizViewModel = new ViewModelProvider(this).get(QuizSubscriptionViewModel.class);
        quizViewModel.initialize();
        quizViewModel.state.observe(this, stateObserver);
        quizViewModel.loadQuizPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the cached quiz session
        RbtService rbtService = RbtService.getInstance();
        // The player is shared through the singleton, so any quiz screen reading it after this
        // point sees null until it is loaded again.
        rbtService.player = null;
        rbtService.nextQuestion = null;
        rbtService.lastResult = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because the player is null until loaded and is cleared in
        // onDestroy.
        if (RbtService.getInstance().player != null && RbtService.getInstance().player.status.equals("terminated"))
            showFragment(new QuizSubscriptionFragment());
    }
}
