/*
 * Starts the app the way a user does, splash first and then NavigationActivity, and drives the
 * home page against the operator server returned by SavedSession.signIn. signIn hands back the
 * home fragment from page 0 of the pager. tap climbs from a found view to its first clickable
 * ancestor, clicks it and settles the server, and buyTheFlashOffer clicks the offer price and
 * confirms. Each test then checks the outcome of these UI steps against the server's stored
 * attributes, orders or subscriber JSON, or against the next activity started.
 */
package app.base;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.find;
import static com.brilerix.internet.UiSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.PaymentAdapter;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.HistoryActivity;
import com.brilerix.internet.ui.activities.ImtiyazActivity;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.QrScannerActivity;
import com.brilerix.internet.ui.activities.SplashActivity;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home after signing in: the subscriber loaded on the splash, buying an offer from the home
 * (the balance goes down on the refreshed home), the refusal when the balance is short, the flash
 * gift confirmed and credited, and the offer history and rewards opened from the home, scan & win's
 * scanner, and a top-up paid for another number.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by signIn and passed to every settle call, so signIn has to run first in each test.
     */
    private OperatorServer server;

    @Test
    public void buyingAnOfferLowersTheBalanceOnTheRefreshedHome() throws Exception {
        HomeFragment home = signIn("0550000001");
        // walk_steps is the view that shows the balance text on the home.
        assertEquals("Balance: 1500 DA", text(home.getView(), R.id.walk_steps));
        buyTheFlashOffer(home);
        // Closes the success dialog and settles; the balance label is then checked only after the
        // refreshed data has arrived.
        home.getFragmentManager().findFragmentByTag("operation_success_fragment").getView().findViewById(R.id.close).performClick();
        settle(server);
        // The starting balance of 1500 minus the offer's cost of 100 leaves 1400 on the server.
        assertEquals(1400, server.attribute("0550000001", "balance"));
        assertEquals("Balance: 1400 DA", text(home.getView(), R.id.walk_steps));
    }

    @Test
    public void anOfferDearerThanTheBalanceIsRefused() throws Exception {
        HomeFragment home = signIn("0770000003");
        buyTheFlashOffer(home);
        // This number holds 20, which is less than the offer's 100, so the server balance stays at
        // 20 and the recharge error dialog appears instead.
        assertEquals(20, server.attribute("0770000003", "balance"));
        assertEquals(home.getString(R.string.recharge_balance_error_message), text(home.getFragmentManager().findFragmentByTag("generic_fragment").getView(), R.id.message_dialog_text));
    }

    @Test
    public void theFlashGiftIsConfirmedAndCredited() throws Exception {
        HomeFragment home = signIn("0550000001");
        // The bonus confirmation dialog is already open after this number signs in, and confirming
        // it asks the server to activate the gift.
        home.getFragmentManager().findFragmentByTag("bonus_confirmation_fragment").getView().findViewById(R.id.confirm_button).performClick();
        settle(server);
        assertEquals("Your offer Flash gift 1 GB has been activated for 0 DA.", text(home.getFragmentManager().findFragmentByTag("operation_success_fragment").getView(), R.id.message));
        // Reads the subscriber's first included resource and expects index 1 of its products array
        // to hold the FLASHGIFT code.
        assertEquals("FLASHGIFT", server.subscriber("0550000001").getJSONArray("included").getJSONObject(0).getJSONObject("attributes").getJSONArray("products").getJSONObject(1).getString("code"));
    }

    @Test
    public void myOffersAndRewardsOpenWithTheirLists() throws Exception {
        HomeFragment home = signIn("0550000001");
        home.getView().findViewById(R.id.my_offers_button).performClick();
        // The click only records the intent; the history activity is built from that intent by
        // hand so that it is created and loads its list.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        settle(server);
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());

        // find returns the view showing the text, which may be a plain label; the loop climbs
        // parents until it reaches the clickable row.
        View rewards = find(home.getView(), "Rewards");
        while (!rewards.isClickable()) {
            rewards = (View) rewards.getParent();
        }
        rewards.performClick();
        settle(server);
        // Settled once before building, so the click's work has run, and once after, so the
        // rewards list has loaded.
        ImtiyazActivity imtiyaz = Robolectric.buildActivity(ImtiyazActivity.class, shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        settle(server);
        assertEquals(1, ((RecyclerView) imtiyaz.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void scanAndWinOpensTheScanner() throws Exception {
        HomeFragment home = signIn("0550000001");
        RecyclerView badges = home.getView().findViewById(R.id.bibooster_recycler);
        // Scrolls to the last badge so that the Scan & win item is laid out as a child that find
        // can reach.
        badges.scrollToPosition(badges.getAdapter().getItemCount() - 1);
        settle(server);
        tap(find(home.getView(), "Scan & win"));
        assertEquals(QrScannerActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopUpForAnotherNumberIsOrdered() throws Exception {
        HomeFragment home = signIn("0550000001");
        tap(find(home.getView(), "Pay for another"));
        View sheet = home.otherPaymentFragment.getView();
        tap(sheet.findViewById(R.id.payment_b_party_flexy_button));
        TextView number = sheet.findViewById(R.id.fragment_sim_connect_edit);
        number.setText("0770000003");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(server);
        tap(sheet.findViewById(R.id.payment_b_party_confirmation_button));
        // Once the number is confirmed, the credit input shows 1000, which is the amount later
        // checked on the order.
        assertEquals("1000", text(sheet, R.id.payment_b_party_credit_input));
        tap(sheet.findViewById(R.id.tab_content_three_last_tab_button));
        tap(sheet.findViewById(R.id.payment_b_party_submit_button));
        // Chooses CIB and ticks the terms box, then submits the invoices sheet, which sends the
        // top-up order.
        home.invoicesFragment.cibRadio.performClick();
        home.invoicesFragment.termsCheckBox.setChecked(true);
        tap(home.invoicesFragment.rootView.findViewById(R.id.fragment_sim_connect_submit_button));
        // The order is read back from the server's orders under the id ORD-1.
        JSONObject order = server.orders().getJSONObject("ORD-1");
        assertEquals("RECHARGE", order.getString("payment-type"));
        assertEquals("0770000003", order.getString("payment-msisdn"));
        assertEquals(1000, order.getInt("amount"));
    }

    /**
     * Climbs from the given view to its first clickable ancestor, clicks it and settles the
     * server; this fails with an exception if no ancestor is clickable.
     */
    void tap(View view) throws Exception {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(server);
    }

    /** Signs in as number and starts as the app does: the splash loads the subscriber, then the main screen. */
    HomeFragment signIn(String number) throws Exception {
        // Stores the session that the splash reads and keeps the returned server for settle and
        // the assertions.
        server = SavedSession.signIn(number);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(server);
        // The splash starts the main screen only after its loads settle, and that intent is reused
        // to build NavigationActivity so its extras carry over.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        settle(server);
        // Page 0 of the pager's adapter is the home fragment.
        return (HomeFragment) ((PaymentAdapter) activity.viewPager.getAdapter()).pages[0];
    }

    private void buyTheFlashOffer(HomeFragment home) throws Exception {
        // The price label sits inside the offer card, so the loop climbs to the clickable card
        // before clicking.
        View offer = home.getView().findViewById(R.id.offer_price);
        while (!offer.isClickable()) {
            offer = (View) offer.getParent();
        }
        offer.performClick();
        settle(server);
        home.getFragmentManager().findFragmentByTag("offer_confirmation_fragment").getView().findViewById(R.id.btn_confirm).performClick();
        settle(server);
    }

    /**
     * Reads the text of the TextView with this id under root; a view of another type makes the
     * cast fail.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
