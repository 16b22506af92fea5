/*
 * Shows the correct, incorrect and skipped counts of a quiz player, and closes the hosting
 * activity when the continue button is pressed. The view model is asked to load the player before
 * the counts are read from the service's player.
 */
package com.brilerix.internet.ui.fragments.quiz;

import app.base.OperationFragment;

import quiz.QuizPlayer;

import app.viewmodel.QuizSubscriptionViewModel;

import app.network.RbtService;

import com.brilerix.internet.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

public class QuizResultFragment extends OperationFragment implements View.OnClickListener {

    public QuizPlayer result;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_quiz_result, container, false);
        QuizSubscriptionViewModel viewModel = new ViewModelProvider(this).get(QuizSubscriptionViewModel.class);
        viewModel.loadQuizPlayer();

        // Counts come from the service's player right after loadQuizPlayer is called, not from the
        // view model.
        result = RbtService.getInstance().player;

        TextView tv1 = view.findViewById(R.id.correct);
        TextView tv2 = view.findViewById(R.id.incorrect);
        TextView tv3 = view.findViewById(R.id.skipped);
        Button bt = view.findViewById(R.id.btn_continue);
        bt.setOnClickListener(this);
        // Appending "" turns each count into text; passing the int straight to setText would treat
        // it as a string resource id.
        tv1.setText(result.correct + "");
        tv2.setText(result.incorrect + "");
        tv3.setText(result.skipped + "");

        return view;
    }

    @Override
    public final void onClick(View v) {
        // Finishing the activity closes this screen together with everything else it hosts.
        getActivity().finish();
    }
}
