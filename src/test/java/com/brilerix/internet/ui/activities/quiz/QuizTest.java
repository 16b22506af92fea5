/*
 * Tests the quiz under Robolectric against an OperatorServer session. The first test walks
 * QuizActivity, QuizQuestionActivity and QuizProfileActivity by clicking views; the second drives
 * QuizSubscriptionViewModel and RbtService directly with raw answer JSON. RbtService is a
 * singleton whose player field carries the subscriber's quiz player across screens, so signIn
 * clears it before each test. until allows 3000 rounds of 10 ms, about 30 s, because replies
 * arrive on other threads.
 */
package com.brilerix.internet.ui.activities.quiz;

import com.brilerix.internet.SavedSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.channel.EventCode;
import app.network.RbtService;
import app.viewmodel.QuizSubscriptionViewModel;
import app.util.AppUtils;
import com.brilerix.internet.R;

/** The quiz, through its screens, against the operator stand-in's players and questions. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    static final String NUMBER = "0550000001";

    @Before
    public void signIn() throws Exception {
        OperatorServer server = SavedSession.signIn(NUMBER);
        // Clearing the cached player makes each test start unsubscribed, whatever an earlier test
        // left behind.
        RbtService.getInstance().player = null;
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent next(Activity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Subscribe, answer the round (one wrong), see 2 of 3, the profile's score, unsubscribe. */
    @Test
    public void subscribesPlaysARoundAndUnsubscribes() throws Exception {
        ActivityController<QuizActivity> screen = Robolectric.buildActivity(QuizActivity.class).setup();
        QuizActivity quiz = screen.get();
        // The terms view appears only after the screen has loaded, so the test waits for it rather
        // than using it right after setup.
        until(() -> quiz.findViewById(R.id.quiz_terms_check) != null);
        ((CheckBox) quiz.findViewById(R.id.quiz_terms_check)).setChecked(true);
        quiz.findViewById(R.id.quiz_subscribe).performClick();
        // After the subscription the screen shows the menu list in place of the terms.
        until(() -> quiz.findViewById(R.id.quiz_menu_list) != null);

        ListView menu = quiz.findViewById(R.id.quiz_menu_list);
        // Menu position 0 opens the questions; position 1, used further down, opens the profile.
        menu.performItemClick(null, 0, 0);
        Intent play = next(quiz);
        QuizQuestionActivity question = Robolectric.buildActivity(QuizQuestionActivity.class, play).setup().get();
        // picks[i] is the answer position chosen for question i; the first two are right and the
        // third is wrong, so the round ends with 2 correct and 1 incorrect.
        int[] picks = {1, 2, 1};
        String[] titles = {"Correct answer!", "Correct answer!", "Wrong answer"};
        for (int i = 0; i < 3; i++) {
            // The counter reads the question number over 3, so 1/3, 2/3, then 3/3.
            assertEquals((i + 1) + "/3", text(question, R.id.quiz_question_count));
            ((ListView) question.findViewById(R.id.quiz_answers_list)).performItemClick(null, picks[i], picks[i]);
            // The result dialog is ready only once it is showing and holds its OK button; an older
            // dialog would fail the last check.
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.quiz_result_ok) != null);
            Dialog result = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], ((TextView) result.findViewById(R.id.quiz_result_title)).getText().toString());
            result.findViewById(R.id.quiz_result_ok).performClick();
            // Pressing OK moves on, and idling lets the next question or the summary render.
            shadowOf(Looper.getMainLooper()).idle();
        }
        until(() -> question.findViewById(R.id.correct) != null);
        assertEquals("2", text(question, R.id.correct));
        assertEquals("1", text(question, R.id.incorrect));

        menu.performItemClick(null, 1, 1);
        QuizProfileActivity profile = Robolectric.buildActivity(QuizProfileActivity.class, next(quiz)).setup().get();
        // The profile's score equals the two correct answers of the round.
        assertEquals("2", text(profile, R.id.profile_score));
        profile.findViewById(R.id.unsubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unsubscribe opens a confirmation fragment tagged generic_fragment; its third button
        // confirms.
        profile.getSupportFragmentManager().findFragmentByTag("generic_fragment").getView().findViewById(R.id.bottom_dialog_button3).performClick();
        until(() -> "terminated".equals(RbtService.getInstance().player.status));
        // The profile closes on a timer after termination; idling 3 s on the looper clock lets it
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(profile.isFinishing());
        // Pausing and resuming the quiz screen makes it read the terminated player again: terms
        // shown, no menu.
        screen.pause().resume();
        assertNotNull(quiz.findViewById(R.id.quiz_terms_check));
        assertNull(quiz.findViewById(R.id.quiz_menu_list));
    }

    /** A right answer scores, a wrong one doesn't; an answer of another question is refused and changes nothing. */
    @Test
    public void answersAreScoredAndForeignOnesRefused() throws Exception {
        QuizSubscriptionViewModel model = new QuizSubscriptionViewModel();
        model.initialize();
        model.submitSubscription(NUMBER, "en", true);
        until(() -> model.state.getValue() == EventCode.success_set_quiz_subscription);
        RbtService service = RbtService.getInstance();

        // Replay id 12 is accepted as the right answer to question 1: the result is CORRECT, the
        // score becomes 1 and the next question is number 2.
        service.submitQuizAnswer(model, "{\"data\":{\"attributes\":{\"replay-id\":\"12\"}}}");
        until(() -> model.state.getValue() == EventCode.success_set_quiz_question_response);
        assertEquals("CORRECT", service.lastResult);
        assertEquals(2, service.nextQuestion.number);
        assertEquals(1, service.player.score);

        // The same answer belongs to question 1, not the current question 2, so it is refused and
        // the question number stays 2.
        service.submitQuizAnswer(model, "{\"data\":{\"attributes\":{\"replay-id\":\"12\"}}}");
        until(() -> model.state.getValue() == EventCode.error_set_quiz_question_response);
        assertEquals(2, service.nextQuestion.number);

        // Replay id 21 answers question 2 wrongly: the score stays 1 and the player stays on
        // question 2.
        service.submitQuizAnswer(model, "{\"data\":{\"attributes\":{\"replay-id\":\"21\"}}}");
        until(() -> model.state.getValue() == EventCode.success_set_quiz_question_response);
        assertEquals("WRONG", service.lastResult);
        assertEquals(1, service.player.score);
        assertEquals(2, service.player.currentQuestion);
    }
}
