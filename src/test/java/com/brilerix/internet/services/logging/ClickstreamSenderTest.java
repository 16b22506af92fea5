/*
 * Checks the clickstream sender job end to end. It signs a number in on OperatorServer and seeds
 * the events store with one event three days old and one current. It then runs
 * BrilerixSenderService's job and polls the Robolectric shadow until the job reports finished.
 * Finally it checks that the server got only the current event and that the store holds nothing
 * but the job's own "clickstream" report. All store access goes through onWorker, on a separate
 * thread.
 */
package com.brilerix.internet.services.logging;

import com.brilerix.internet.SavedSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.events.Event;
import app.events.EventDao;
import app.util.AppUtils;

import com.brilerix.clickstream.database.EventsDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import operator.OperatorServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clickstream sender job (DispatchTask 0) against the operator stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClickstreamSenderTest {
    /**
     * The same number is used to sign in and to read back the server's uploads for that account.
     */
    private static final String NUMBER = "0550000001";

    /** Events older than two days are purged; the rest are sent and, once the server says done, deleted. */
    @Test
    public void sendsRecentEventsAndEmptiesTheStore() throws Exception {
        // signIn resets the server and saves this number's tokens, so the job's requests are
        // authenticated and clickstream(NUMBER) reads this account's uploads.
        OperatorServer server = SavedSession.signIn(NUMBER);
        EventDao dao = EventsDatabase.getInstance(RuntimeEnvironment.getApplication()).eventDao();
        long now = System.currentTimeMillis();
        onWorker(() -> {
            // Clears events left by other tests, since the database is a shared singleton.
            dao.deleteAll(dao.getAll());
            // 3 × 86 400 000 ms is three days back, past the two-day limit, so this event must be
            // purged and not sent.
            dao.insert(event(now - 3 * 86400000L, "{\"name\":\"old\"}"));
            dao.insert(event(now, "{\"name\":\"home\"}"));
        });

        BrilerixSenderService service = Robolectric.setupService(BrilerixSenderService.class);
        // The job finishes off the test thread. The loop polls the shadow's finished flag up to
        // 200 × 50 ms, about ten seconds.
        service.onStartJob(null);
        for (int i = 0; i < 200 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
        }

        // Fails here if jobFinished was not called within that time.
        assertTrue(shadowOf(service).getIsJobFinished());
        JSONArray sent = server.clickstream(NUMBER);
        assertEquals(1, sent.length());
        assertEquals("home", sent.getJSONObject(0).getString("name"));
        // The AtomicReference carries the list out of the worker thread; the join in onWorker
        // makes it visible here.
        AtomicReference<ArrayList<Event>> left = new AtomicReference<>();
        onWorker(() -> left.set(dao.getAll()));
        // What is left is at most the job's own report, recorded as it ends.
        for (Event event : left.get()) {
            assertEquals("clickstream", new JSONObject(event.payload).getString("name"));
        }
    }

    private static Event event(long time, String payload) {
        Event event = new Event();
        event.time = time;
        event.payload = payload;
        return event;
    }

    /** The store refuses the main thread, as Room does. */
    private static void onWorker(Runnable work) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        thread.join();
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }
}
