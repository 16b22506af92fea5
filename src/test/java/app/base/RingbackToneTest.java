/*
 * Exercises ringback tones end to end against the operator server: a tone is added from a
 * category, set as the caller tone, offered to another number and previewed, the service is
 * switched off and on, and the other number accepts the offered tone. reset clears the server and
 * the static RbtService and saves a session before each test. next builds whichever activity the
 * previous screen started, row finds a shown row by title, and await polls, idling the main
 * looper, until the server or the screen reaches the expected state.
 */
package app.base;

import com.brilerix.internet.SavedSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.RbtService;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.RbtCategoriesActivity;
import com.brilerix.internet.ui.activities.RbtUserActivity;

import java.time.Duration;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ringback tones from RanatiFragment: a tone added from a category, played, offered; the service off and on. */
@RunWith(RobolectricTestRunner.class)
public class RingbackToneTest {
    /**
     * The number the test signs in as first; it starts with a balance of 1500.
     */
    private static final String NUMBER = "0550000001";
    private OperatorServer server;

    @Before
    public void reset() throws Exception {
        server = OperatorServer.shared();
        server.reset();
        // Clears the static RbtService so screens from another test do not receive this test's
        // loads.
        RbtService.sharedInstance = null;
        signIn(NUMBER);
    }

    /**
     * Only saves the session; no screen is started, so screens built afterwards use this number.
     */
    private void signIn(String number) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SavedSession.save(context, server, number);
    }

    @Test
    public void toneAddedChosenOfferedAndPreviewed() throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RanatiFragment ranati = new RanatiFragment();
        home.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ranati).commit();
        // Waits until the category list has its two categories, which happens after the load from
        // the server.
        await(() -> ranati.itemList != null && ranati.itemList.getAdapter().getItemCount() == 2);

        // The first tone of the first category ("Sunrise") opens the category with it chosen; its download button adds it.
        RecyclerView children = ranati.itemList.getChildAt(0).findViewById(R.id.listChildren);
        children.getChildAt(0).performClick();
        // Builds the activity that the click started, so its lifecycle runs and its tones load.
        RbtCategoriesActivity category = (RbtCategoriesActivity) next(home);
        await(() -> category.recyclerView.getChildCount() == 2);
        category.recyclerView.getChildAt(0).findViewById(R.id.btnPlay).performClick();
        // Adding the tone brings the server's tone list to two and charges 50, so the balance goes
        // from 1500 to 1450.
        await(() -> server.rbt(NUMBER).getJSONArray("tones").length() == 2);
        assertEquals(1500 - 50, server.balance(NUMBER));

        // My tones: Sunrise is chosen, played to callers, offered to another number, and previewed.
        ranati.rootView.findViewById(R.id.tvViewSubR).performClick();
        RbtUserActivity mine = (RbtUserActivity) next(home);
        // Waits until My tones has all eight of its rows.
        await(() -> mine.recyclerView.getAdapter().getItemCount() == 8);
        row(mine, "Sunrise").performClick();
        row(mine, "Sunrise").findViewById(R.id.btnPlay).performClick();
        // The chosen tone is recorded on the server as tone-id T-101.
        await(() -> "T-101".equals(server.rbt(NUMBER).optString("tone-id")));
        ((EditText) mine.findViewById(R.id.giftNumber)).setText("0660000002");
        mine.findViewById(R.id.btnGift).performClick();
        await(() -> server.rbt("0660000002").getJSONArray("presents").length() == 1);
        // Offering the tone costs another 50, so the balance falls from 1450 to 1400.
        assertEquals(1500 - 50 - 50, server.balance(NUMBER));

        // The switch turns the service off, and the test waits until both the server status is
        // deleted and the status label shows the deleted text.
        mine.findViewById(R.id.switchRbt).performClick();
        await(() -> "deleted".equals(server.rbt(NUMBER).getString("status"))
                && mine.getString(R.string.lbl_status_deleted).contentEquals(((TextView) mine.findViewById(R.id.tvStatus)).getText()));
        mine.findViewById(R.id.switchRbt).performClick();
        await(() -> "created".equals(server.rbt(NUMBER).getString("status")));

        row(mine, "Sunrise").findViewById(R.id.btnAction).performClick();
        // Advances the main looper clock by two seconds so the preview's progress updates run, and
        // the duration label then reaches 00:01 or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> ((TextView) row(mine, "Sunrise").findViewById(R.id.txtSmallDuration)).getText().toString().compareTo("00:01") >= 0);

        // The number offered the tone finds it among its offered tones, and accepts it.
        signIn("0660000002");
        RbtService.sharedInstance = null;
        RbtUserActivity theirs = Robolectric.buildActivity(RbtUserActivity.class, new Intent().putExtra("tone_index", "")).setup().get();
        // Refreshes by hand so the list loads for the new number; the row then shows the presented
        // state instead of a price.
        theirs.onRefresh();
        await(() -> mine.getString(R.string.lbl_presented_state).contentEquals(((TextView) row(theirs, "Sunrise").findViewById(R.id.txtPrice)).getText()));
        row(theirs, "Sunrise").performClick();
        row(theirs, "Sunrise").findViewById(R.id.btnPlay).performClick();
        // Accepting moves the tone out of the presents and into that number's tones.
        await(() -> server.rbt("0660000002").getJSONArray("tones").length() == 1 && server.rbt("0660000002").getJSONArray("presents").length() == 0);
    }

    /**
     * Searches only the rows attached as children, so a row that is not laid out on screen is not
     * found and the test fails.
     */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txtTitle);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("No row " + title);
    }

    /**
     * Reads the last intent the activity started and builds the activity class it names from that
     * intent; a class name that cannot be loaded fails the test.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    interface Check {
        boolean done() throws Exception;
    }

    /**
     * Polls for up to ten seconds. Each round idles the main looper, then runs the check, treating
     * a RuntimeException or AssertionError as not done yet, and sleeps 20 ms so background replies
     * can arrive.
     */
    static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (check.done()) return;
            } catch (RuntimeException | AssertionError ignored) {
            }
            if (System.currentTimeMillis() > end) fail("Timed out");
            Thread.sleep(20);
        }
    }
}
