/*
 * Exercises the signed-in main screen under Robolectric; every test reaches it through open(),
 * which starts the splash screen and builds NavigationActivity from the intent the splash started.
 * The tests check push registration, follow an in-app url_open broadcast through its prompt, and
 * show and follow the version update prompt. They also check that an optional release is offered
 * only on the first start, and run the sender job to find screen views in the server's
 * clickstream. settle(server) follows each step that posts work, so the server and the main looper
 * catch up before anything is asserted.
 */
package com.brilerix.internet.ui.activities;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util.AppUtils;
import app.valsaza.ui.MessageDialogFragment2;
import app.valsaza.ui.VersionUpdateFragment;

import com.brilerix.internet.R;
import com.brilerix.internet.services.logging.BrilerixSenderService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;
import java.util.Set;

import operator.OperatorServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in main screen's push token, in-app events, version check and analytics. */
@RunWith(RobolectricTestRunner.class)
public class NavigationEventsTest {
    /**
     * One number, used both to sign in and to look up the server's per-number records.
     */
    private static final String NUMBER = "0550000001";
    private OperatorServer server;

    @Before
    public void signIn() throws Exception {
        server = SavedSession.signIn(NUMBER);
    }

    @Test
    public void theMessagingTokenIsRegistered() throws Exception {
        NavigationActivity activity = open();
        assertEquals(FirebaseMessaging.getInstance().a(), server.notificationToken(NUMBER));
        // After the start, the app must record notifications as enabled.
        assertEquals("enabled", AppUtils.getNotificationStatus(activity));
    }

    @Test
    public void anUrlOpenEventOpensItsUrl() throws Exception {
        NavigationActivity activity = open();
        // As a device delivers the app's broadcast to the receiver the open screen registered
        // (Robolectric hands it the screen's base context instead).
        activity.broadcastReceiver.onReceive(activity, new Intent("brilerix_event").putExtra("type", "url_open")
                .putExtra("url", "https://news.example/promo").putExtra("title", "News").putExtra("body", "Read it"));
        // Lets the work posted by the receiver run, so the prompt is shown.
        settle(server);
        MessageDialogFragment2 prompt = null;
        // Scans every fragment and matches the prompt by class and by sourceTag url_open; if
        // several match, the last one is kept.
        for (Object fragment : activity.getSupportFragmentManager().fragmentStore.getFragments()) {
            if (fragment instanceof MessageDialogFragment2 && "url_open".equals(((MessageDialogFragment2) fragment).sourceTag)) {
                prompt = (MessageDialogFragment2) fragment;
            }
        }
        // After this button is clicked, a VIEW intent for the event's URL must be started.
        prompt.getView().findViewById(R.id.bottom_dialog_button3).performClick();
        settle(server);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example/promo", opened.getDataString());
    }

    @Test
    public void aNewerVersionShowsTheUpdatePrompt() throws Exception {
        // Published before open(), so the version check at start sees 2.9.0; the flag is true here
        // and false in the optional-release test.
        server.publishVersion("2.9.0", true);
        NavigationActivity activity = open();
        VersionUpdateFragment prompt = (VersionUpdateFragment) activity.getSupportFragmentManager().findFragmentByTag("version_fragment");
        assertTrue(prompt.isShowing());
        prompt.getView().findViewById(R.id.button_update).performClick();
        settle(server);
        // The update button must open the app's own package in the store through a market URI.
        assertEquals("market://details?id=com.brilerix.internet", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** A newer optional release with fewer digits ("3.0" after "2.7.8") is offered, once: the next start does not ask again. */
    @Test
    public void anOptionalReleaseIsOfferedOnce() throws Exception {
        server.publishVersion("3.0", false);
        // The first open shows the prompt; the second open, a new activity instance, must not, so
        // whether this version was offered has to persist between starts.
        assertTrue(((VersionUpdateFragment) open().getSupportFragmentManager().findFragmentByTag("version_fragment")).isShowing());
        assertNull(open().getSupportFragmentManager().findFragmentByTag("version_fragment"));
    }

    /** The sender job is scheduled at the start; the screens seen are recorded, and the job puts them in the operator's batches. */
    @Test
    public void screenViewsAreSentByTheSenderJob() throws Exception {
        NavigationActivity activity = open();
        // Opening the main screen must have scheduled the job under BrilerixSenderService.JOB_ID.
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getPendingJob(BrilerixSenderService.JOB_ID) != null);
        // The service is created and its job started directly, without waiting for the scheduler;
        // onStartJob is given null parameters.
        BrilerixSenderService service = Robolectric.setupService(BrilerixSenderService.class);
        service.onStartJob(null);
        // Polls up to 200 times at 20 ms each, about four seconds, for the job to report finished;
        // a timeout ends the loop without failing, and the assertion below decides.
        for (int i = 0; i < 200 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(20);
        }
        JSONArray sent = server.clickstream(NUMBER);
        Set<String> screens = new HashSet<>();
        // Only screen_view events count, and their labels collapse into the set, so repeated views
        // of a screen count once.
        for (int i = 0; i < sent.length(); i++) {
            if ("screen_view".equals(sent.getJSONObject(i).getString("name"))) {
                screens.add(sent.getJSONObject(i).getString("label"));
            }
        }
        // The whole set is the failure message, so a miss shows which screens were sent.
        assertTrue(screens.toString(), screens.contains("home_fragment") && screens.contains("flexy_fragment") && screens.contains("menu_fragment"));
    }

    private NavigationActivity open() throws Exception {
        // The start: the splash screen loads the sections, then opens the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(server);
        // Building from the intent the splash screen started keeps whatever that intent carries,
        // as on a device.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The second settle lets the main screen's start-up work finish before the caller asserts.
        settle(server);
        return activity;
    }
}
