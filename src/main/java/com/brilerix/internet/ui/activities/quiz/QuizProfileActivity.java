/*
 * Shows the current quiz player's number, score, games played, wins and status message, and lets
 * the user unsubscribe. A tap on unsubscribe opens a confirmation dialog. Its positive choice
 * reaches onResult, which calls submitSubscription with false and shows a loading dialog.
 * handleOperationState then dismisses that dialog and shows a success or an error dialog. On
 * success it also posts a DelayedTask to run after 2000 ms. The player is taken from RbtService
 * when the activity is created.
 */
package com.brilerix.internet.ui.activities.quiz;

import app.valsaza.ui.Dispatcher;
import app.valsaza.ui.LoadingDialogFragment;
import app.valsaza.ui.MessageDialogFragment2;

import app.channel.EventCode;

import app.helpers.EnumConverters;

import app.network.RbtService;

import quiz.QuizPlayer;

import app.ui.action.DialogAction;

import fragments.FragmentHost;

import app.ui.helpers.BaseActivity;

import app.ui.task.DelayedTask;

import app.viewmodel.QuizSubscriptionViewModel;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.b_2;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

public class  QuizProfileActivity extends BaseActivity implements View.OnClickListener {

    public QuizSubscriptionViewModel quizViewModel;
    /**
     * onCreate reads fields from this object, so RbtService.player must already be loaded when
     * this screen opens.
     */
    public QuizPlayer quizState;
    public String language, mobileNumber;
    public LoadingDialogFragment loadingFragment;

    @Override
    public void handleOperationState(EventCode event) {

        // The loading dialog is dismissed on every event, and the isAdded check skips it when it
        // is not currently shown.
        if (null != loadingFragment && loadingFragment.isAdded())
            loadingFragment.dismiss();

        if (EventCode.success_set_quiz_un_subscription.equals(event)) {
            b_2.v(getSupportFragmentManager(), this, true, R.string.quiz_dialog_caption, R.string.dialog_unsubscribe_success_msg, R.drawable.action_success_icon);
            // The 2000 ms delay leaves the success dialog visible before the posted task runs.
            new Handler().postDelayed(new DelayedTask(15, this), 2000);
        }

        if (EventCode.error_set_quiz_un_subscription.equals(event) || EventCode.error_network.equals(event))
            b_2.v(getSupportFragmentManager(), this, true, R.string.majiq_player_failed_message, R.string.dialog_unsubscribe_error_msg, R.drawable.majiq_icon);

    }

    @Override
    public void onResult(DialogAction choice, String tag) {

        // Every choice other than positive, including the negative answer to the confirmation,
        // goes to the base class.
        if (choice.equals(DialogAction.POSITIVE)) {
            //confirm the user's choice to unsubscribe
            quizViewModel.submitSubscription(mobileNumber, language, false);
            loadingFragment = new LoadingDialogFragment();
            loadingFragment.showMessage(R.string.unsubscribing_message);
            loadingFragment.bottomSheetHelper = this;
            loadingFragment.show(getSupportFragmentManager(), "loading_fragment");
        } else
            super.onResult(choice, tag);
    }

    @Override
    public void onClick(View view) {
        // Only unsubscribe and close have this listener, so the else branch is the close action.
        if (view.getId() == R.id.unsubscribe) {
            //ask for user confirmation
            FragmentHost fragmentManager = getSupportFragmentManager();
            MessageDialogFragment2 confirmDialog = new MessageDialogFragment2();
            confirmDialog.positiveResId = R.string.yes_caption;
            confirmDialog.negativeResId = R.string.no_caption;
            confirmDialog.titleResId = R.string.quiz_dialog_caption;
            // Because the dialog is not cancelable, the user must answer yes or no instead of
            // dismissing it.
            confirmDialog.cancelable = false;
            confirmDialog.messageResId = R.string.unsubscribe_message;
            confirmDialog.bottomSheetHelper = this;
            confirmDialog.iconResId = R.drawable.ic_confirm_icon;
            confirmDialog.show(fragmentManager, "generic_fragment");
        } else finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_profile_activity);

        quizViewModel = new ViewModelProvider(this).get(QuizSubscriptionViewModel.class);
        quizViewModel.initialize();
        quizState = RbtService.getInstance().player;

        Dispatcher stateObserver = new Dispatcher(24, this);
        quizViewModel.state.observe(this, stateObserver);

        findViewById(R.id.close).setOnClickListener(this);
        AppDelegate application = AppDelegate.getInstance();
        language = application.getLanguage();
        // The cast expects the stored value to be a String.
        mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");

        TextView profileMobileNumber = findViewById(R.id.profile_subscriber_number);
        TextView profileScore = findViewById(R.id.profile_score);
        TextView profilePlayed = findViewById(R.id.profile_played);
        TextView profileWinCount = findViewById(R.id.profile_win_count);
        TextView profileMessage = findViewById(R.id.message_status);
        profileMobileNumber.setText(mobileNumber);
        // Concatenating with "" turns each counter into text before it is shown.
        profileScore.setText("" + quizState.score);
        profilePlayed.setText("" + quizState.playedCount);
        profileWinCount.setText("" + quizState.winCount);
        profileMessage.setText(quizState.statusMessage);
        findViewById(R.id.unsubscribe).setOnClickListener(this);
    }
}
