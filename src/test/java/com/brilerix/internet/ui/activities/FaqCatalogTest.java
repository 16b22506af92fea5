/*
 * Checks FAQ paging and the offer catalog's tabs under Robolectric, against an OperatorServer
 * signed in through SavedSession. Each test builds its activity, then uses await until the
 * adapter's count or sections reach the expected state before it scrolls or selects a tab.
 * scrollToEnd gives the list a size so a scroll can reach its last row. settle keeps the main
 * looper running for a while, so the test can show that a request never arrives.
 */
package com.brilerix.internet.ui.activities;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.json.PackageGroup;
import app.json.QuizItem;
import app.util.AppUtils;

import faq.FaqAdapter;

import java.util.List;

import offers.OfferAdapter;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ and the offer catalog, paged by category from the operator stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaqCatalogTest {
    /**
     * Server returned by signIn, whose counters the FAQ test reads.
     */
    private OperatorServer server;

    /**
     * Runs before each test, so every activity starts with a saved session for the same number.
     */
    @Before
    public void signIn() throws Exception {
        server = SavedSession.signIn("0550000001");
    }

    /** The first tab shows 20 entries, the end of the list loads the last 5, and no page follows the last. */
    @Test
    public void faqPagesToTheLastPage() throws Exception {
        // setup() takes the activity through create, start and resume, so its first load request
        // starts here.
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        FaqAdapter adapter = (FaqAdapter) activity.recyclerView.getAdapter();
        // The first page is 20 entries; scrolling before it is bound would find no end of list to
        // load from.
        await(() -> adapter.getItemCount() == 20);
        scrollToEnd(activity.recyclerView);
        await(() -> adapter.getItemCount() == 25);
        // Index 24 is the 25th entry, the last one of the second page (20 + 5).
        assertEquals("faq-line-25", ((QuizItem) adapter.faqs.get(24)).itemId);
        // Snapshot of the counter at index 1 of server.activity(); the repeat scroll past the last
        // page must leave it unchanged.
        int served = server.activity()[1];
        scrollToEnd(activity.recyclerView);
        // Without this wait, a late request could reach the server after the assertion and go
        // unseen.
        settle();
        assertEquals(served, server.activity()[1]);
        // Selecting the tab at index 3 replaces the list instead of appending to it, so the count
        // falls to 2.
        activity.tabLayout.getTabAt(3).select();
        await(() -> adapter.getItemCount() == 2);
        assertEquals("faq-contact-1", ((QuizItem) adapter.faqs.get(0)).itemId);
    }

    /** Each tab of the catalog shows its own category's offer groups. */
    @Test
    public void catalogShowsEachTabsOffers() throws Exception {
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        OfferAdapter adapter = (OfferAdapter) activity.recyclerView.getAdapter();
        // Until the first response is bound, sections may be null or empty.
        await(() -> adapter.sections != null && !adapter.sections.isEmpty());
        assertEquals("mixed", adapter.sections.get(0).category.name());
        // Tab index 2 switches the adapter to the data category, whose first group must hold two
        // products.
        activity.tabLayout.getTabAt(2).select();
        await(() -> adapter.sections.get(0).category.name().equals("data"));
        List<PackageGroup> data = adapter.sections;
        assertEquals(2, data.get(0).getProducts().size());
        assertTrue(adapter.getItemCount() >= 3);
    }

    /**
     * Robolectric does not lay views out by itself, so measure and layout give the list a 480x800
     * size; without it, scrollToPosition reaches no row. The 10-pixel scrollBy then fires the
     * scroll listeners.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
    }

    /** Runs the main looper for half a second, for a request that should not come. */
    private static void settle() {
        // 25 rounds, each an idle plus a 20 ms sleep, make about half a second.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
