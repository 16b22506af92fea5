/*
 * Runs the SMS sign-in through the app's screens under Robolectric, building each screen from the
 * intent the previous one started: SplashActivity, LoginActivity, CheckActivity, then
 * SplashActivity again, which leads to NavigationActivity. The shared OperatorServer is reset
 * before each test so codes and sessions from one test don't carry over. until polls a condition
 * while draining the main looper, next waits for an activity to start another, and requestCode
 * fills in the number and consent and presses validate without waiting.
 */
package com.brilerix.internet.ui.activities.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.channel.EventCode;
import app.util.AppUtils;
import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.SplashActivity;
import operator.OperatorServer;

/**
 * Signing in with the SMS code, through the app's screens, against the operator stand-in started
 * in-process: the number and consent on LoginActivity, the code the stand-in sent on CheckActivity,
 * then the main screen with the session saved; and the refusals on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A number the server knows; 0559999999 is used further down as one it doesn't.
     */
    static final String NUMBER = "0550000001";
    OperatorServer server;

    @Before
    public void startStandIn() throws Exception {
        // One server instance is shared in the JVM; reset clears its state between tests.
        server = OperatorServer.shared();
        server.reset();
    }

    /** Runs the main looper until the condition holds: the stand-in answers on other threads. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep, about ten seconds, before the final assert fails
        // the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout is reported as a failed assertion instead of passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    static Intent next(Activity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek leaves the intent in the queue and get then removes it, so the next call to next
        // waits for a new start.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_text)).getText().toString();
    }

    static LoginActivity requestCode(Intent intent, String number, boolean consent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.phoneInput.setText(number);
        login.consentCheckBox.setChecked(consent);
        login.findViewById(R.id.validate).performClick();
        return login;
    }

    @Test
    public void signsInWithTheCodeTheStandInSent() throws Exception {
        Intent start = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());

        LoginActivity login = requestCode(start, NUMBER, true);
        Intent check = next(login);
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        // The code screen receives the number and the consent flag as extras.
        assertEquals(NUMBER, check.getStringExtra("mobileNumber"));
        assertTrue(check.getBooleanExtra("is-consent", false));

        CheckActivity screen = Robolectric.buildActivity(CheckActivity.class, check).setup().get();
        // codeFor returns the code the server made for the number, so the test types the real
        // code.
        screen.codeInput.setText(server.codeFor(NUMBER));
        screen.validateButton.performClick();
        assertEquals(SplashActivity.class.getName(), next(screen).getComponent().getClassName());
        assertNotNull(AppUtils.getSavedPreference(screen, "access_token"));
        assertNotNull(AppUtils.getSavedPreference(screen, "refresh_token"));
        assertEquals(NUMBER, AppUtils.getSavedPreference(screen, "mobileNumber"));

        // With the session saved, the start loads the subscriber and opens the main screen.
        Intent again = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(NavigationActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheirErrorsAndTheResendWaits() throws Exception {
        // No consent: the dialog, and no code asked for.
        LoginActivity login = requestCode(null, NUMBER, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Refused before any request: the dialog shows, and the server never made a code.
        assertEquals(login.getString(R.string.error_agreement_consent), dialogText());
        assertNull(server.codeFor(NUMBER));

        // A number the operator doesn't know.
        LoginActivity unknown = requestCode(null, "0559999999", true);
        until(() -> unknown.viewModel.state.getValue() == EventCode.error_not_exist);
        assertEquals(unknown.getString(R.string.error_can_not_request_otp), dialogText());

        // A wrong code: its error, and no session.
        requestCode(null, NUMBER, true);
        until(() -> server.codeFor(NUMBER) != null);
        // Takes whichever of two fixed codes differs from the real one, so the code typed is
        // always wrong.
        String wrong = server.codeFor(NUMBER).equals("000000") ? "111111" : "000000";
        // Built from a hand-made intent with the same extras LoginActivity passes.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class,
                new Intent().putExtra("mobileNumber", NUMBER).putExtra("is-consent", true)).setup().get();
        check.codeInput.setText(wrong);
        check.validateButton.performClick();
        until(() -> check.viewModel.state.getValue() == EventCode.error_pin_code);
        assertEquals(check.getString(R.string.error_pin_code_message), dialogText());
        // A wrong code saves no access token.
        assertNull(AppUtils.getSavedPreference(check, "access_token"));

        // The code can be sent again only once the 60 s are over.
        assertFalse(check.resendButton.isEnabled());
        assertEquals(check.getString(R.string.msg_resend_wait, 60L), check.resendButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(check.getString(R.string.msg_resend_wait, 30L), check.resendButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(check.resendButton.isEnabled());
        assertEquals(check.getString(R.string.label_resend), check.resendButton.getText().toString());
    }
}
