/*
 * Runs the quiz one question at a time, with the current player and next question read from the
 * RbtService singleton. Tapping an answer posts a quiz-question-answer body carrying the phone
 * number and that answer's payload as replay-id. showResult reacts to event codes; on success it
 * opens a dialog saying whether the result was CORRECT. That dialog's OK button runs onClick,
 * which either shows QuizResultFragment after the last question or refreshes to the next one.
 */
package app.quiz.ui;

import app.ui.fragment.FragmentTransaction;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.adapters.QuizAnswerAdapter;
import app.api2.ApiResponseHandler;
import app.base.OperationFragment;
import app.valsaza.ui.Dispatcher;
import app.valsaza.ui.LoadingDialogFragment;
import app.channel.EventCode;
import app.helpers.EnumConverters;
import common.QuizQuestion;
import app.network.RbtService;
import quiz.QuizPlayer;
import app.viewmodel.QuizSubscriptionViewModel;

import com.brilerix.internet.ui.fragments.quiz.QuizResultFragment;

import fragments.FragmentHost;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestionFragment extends OperationFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public ListView listView;
    public TextView titleView;
    public TextView countView;
    public QuizAnswerAdapter adapter;
    public ProgressBar progressBar;
    public Dispatcher observer;
    public LoadingDialogFragment loadingDialog;
    public Dialog resultDialog;

    /**
     * Set when an answer is sent and cleared only by the success or error branches of showResult,
     * so taps while a result is pending are ignored.
     */
    public boolean answerInProgress = false;

    public String phoneNumber;
    public ApiResponseHandler[] answers;

    public QuizSubscriptionViewModel viewModel;

    public QuizPlayer quizState;
    public QuizQuestion progressState;

    public QuizQuestionFragment() {
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View view = inflater.inflate(2131558515, container, false);

        phoneNumber = (String) EnumConverters.getStoredValue("mobileNumber");
        observer = new Dispatcher(6, this);
        viewModel = new ViewModelProvider(this).get(QuizSubscriptionViewModel.class);
        viewModel.initialize();
        viewModel.state.observe(getViewLifecycleOwner(), observer);
        viewModel.getClass();
        quizState = RbtService.getInstance().player;
        viewModel.getClass();
        progressState = RbtService.getInstance().nextQuestion;
        // The question's answers are cast to ApiResponseHandler[]; each payload is later read as
        // an Integer replay id.
        answers = (ApiResponseHandler[]) progressState.answers;

        titleView = (TextView) view.findViewById(2131362594);
        countView = (TextView) view.findViewById(2131362595);
        progressBar = (ProgressBar) view.findViewById(2131362576);

        listView = (ListView) view.findViewById(2131362596);
        listView.setOnItemClickListener(this);

        // Runs only after titleView, countView, progressBar and listView are looked up, because
        // updateProgress writes to all of them.
        updateProgress();

        return view;
    }

    @Override
    public final void onClick(final View view) {
        viewModel.getClass();
        // Player and question are reread from the service rather than reused from view creation,
        // so updateProgress shows the service's current question.
        quizState = RbtService.getInstance().player;
        viewModel.getClass();
        progressState = RbtService.getInstance().nextQuestion;

        answers = (ApiResponseHandler[]) progressState.answers;

        // onClick is registered on the result dialog's OK button, so resultDialog is set before
        // this runs.
        resultDialog.dismiss();

        // With totalQuestions 10, the result screen replaces the question once currentQuestion is
        // 10; otherwise the next question is shown.
        if (quizState.totalQuestions == quizState.currentQuestion) {
            final FragmentHost fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.getClass();
            final FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
            transaction.reorderingAllowed = true;
            transaction.replace(2131362592, QuizResultFragment.class);
            transaction.commit(false);
        } else {
            updateProgress();
        }
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id)
    {
        if (! answerInProgress) {
            answerInProgress = true;

            loadingDialog = new LoadingDialogFragment();
            loadingDialog.cancelable = false;
            Dialog d = loadingDialog.dialog;
            if (d != null) {
                d.setCancelable(false);
            }
            loadingDialog.showMessage(2131951977);
            loadingDialog.bottomSheetHelper = this;
            loadingDialog.show(getActivity().getSupportFragmentManager(), "loading_fragment");

            // position indexes answers directly, because the adapter is built from this same
            // array; the payload is unboxed and must be a non-null Integer.
            final int replayId = (Integer) answers[position].payload;
            viewModel.getClass();
            try {
                JSONObject attributes = new JSONObject();
                // For replayId 7 the body is
                // {"data":{"type":"quiz-question-answer","attributes":{"phone-number":…,"replay-id":"7"}}},
                // with replay-id sent as a string.
                attributes.put("phone-number", phoneNumber).put("replay-id", "" + replayId);
                JSONObject data = new JSONObject();
                data.put("type", "quiz-question-answer");
                data.putOpt("attributes", attributes);
                JSONObject body = new JSONObject();
                body.putOpt("data", data);
                RbtService.getInstance().submitQuizAnswer(viewModel, body.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void showResult(EventCode status) {

        // Every code except starting dismisses the loading dialog, and only while it is still
        // added.
        if (!EventCode.starting.equals(status) && loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

        if (EventCode.success_set_quiz_question_response.equals(status)) {
            viewModel.getClass();
            // Only the exact string CORRECT counts; any other value picks the second resource of
            // each pair below.
            boolean correct = RbtService.getInstance().lastResult.equals("CORRECT");

            resultDialog = new Dialog(getContext());
            final int layoutId = 2131558488;
            resultDialog.setContentView(layoutId);
            int bg = 2131231198;
            resultDialog.getWindow().setBackgroundDrawableResource(bg);

            ImageView logoView = (ImageView) resultDialog.findViewById(2131362578);
            TextView titleView = (TextView) resultDialog.findViewById(2131362581);
            TextView messageView = (TextView) resultDialog.findViewById(2131362580);
            Button okButton = (Button) resultDialog.findViewById(2131362579);

            int image = correct ? 2131231193 : 2131231196;
            logoView.setImageResource(image);
            int listTitle = correct ? 2131952203 : 2131952208;
            titleView.setText(listTitle);
            int subTitle = correct ? 2131952204 : 2131952209;
            messageView.setText(subTitle);
            okButton.setText(2131952202);
            okButton.setOnClickListener(this);

            resultDialog.show();
            answerInProgress = false;
        }

        if (EventCode.error_set_quiz_question_response.equals(status) || EventCode.error_network.equals(status)) {

            android.support.v4.media.session.b_2.v(getActivity().getSupportFragmentManager(), this, true, 2131951786, 2131951773, 2131230930);
            answerInProgress = false;
        }
    }

    public final void updateProgress() {
        titleView.setText((String) progressState.text);
        // For question 3 of 10 the counter reads "3/10" and the bar shows 3 against a max of 10.
        countView.setText(progressState.number + "/" + quizState.totalQuestions);
        progressBar.setMax(quizState.totalQuestions);
        progressBar.setProgress(progressState.number);

        adapter = new QuizAnswerAdapter(getActivity(), answers);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
