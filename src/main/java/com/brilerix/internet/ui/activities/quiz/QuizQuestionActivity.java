/*
 * Decides once, at creation, whether the quiz container shows the next question or the final
 * result, by comparing the counters of the player cached in RbtService. The view model is created
 * and initialized at activity scope, so fragments can obtain the same instance from the activity's
 * ViewModelProvider. No later state change swaps the fragment.
 */
package com.brilerix.internet.ui.activities.quiz;

import app.network.RbtService;

import quiz.QuizPlayer;
import app.quiz.ui.QuizQuestionFragment;

import fragments.FragmentHost;
import app.ui.fragment.FragmentTransaction;

import app.ui.helpers.BaseActivity;

import app.viewmodel.QuizSubscriptionViewModel;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.fragments.quiz.QuizResultFragment;

public class QuizQuestionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_question_activity);
        QuizSubscriptionViewModel quizViewModel = new ViewModelProvider(this).get(QuizSubscriptionViewModel.class);
        quizViewModel.initialize();
        // The player must already be loaded, because its counters are read without a null check.
        final QuizPlayer player = RbtService.getInstance().player;

        //Show the next question while questions remain, otherwise the result
        if (player.totalQuestions > player.currentQuestion) {
            QuizQuestionFragment questionFragment = new QuizQuestionFragment();
            FragmentHost fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
            transaction.reorderingAllowed = true;
            transaction.replace(R.id.quiz_question_container, questionFragment);
            transaction.commit(false);
        } else {
            QuizResultFragment resultFragment = new QuizResultFragment();
            FragmentHost fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
            transaction.reorderingAllowed = true;
            transaction.replace(R.id.quiz_question_container, resultFragment);
            transaction.commit(false);
        }
    }
}
