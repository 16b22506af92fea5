/*
 * Checks the recharge sheet opened from HomeFragment inside a NavigationActivity, signed in as one
 * number before each test. The scratch card tests type fourteen single characters into separate
 * fields, confirm, and wait until the home view model leaves loading and starting. A card used
 * twice, an unknown card and a card with a letter each end differently. Another test takes the
 * first loan offer and checks the balance. The last one checks the amount range, then pays by bank
 * card and reads the recorded order and the started intent.
 */
package app.valsaza.ui;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.base.HomeFragment;
import app.channel.EventCode;
import app.network.ServiceManager;
import app.ui.action.DialogAction;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The recharge sheet of the home: scratch card, a loan offer, and an amount paid by bank card. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {
    /**
     * There is one field id per character, in order, so PINS[i] receives the i-th character of the
     * typed number.
     */
    private static final int[] PINS = {R.id.scratchCardNumberEditText1, R.id.scratchCardNumberEditText2, R.id.scratchCardNumberEditText3,
            R.id.scratchCardNumberEditText4, R.id.scratchCardNumberEditText5, R.id.scratchCardNumberEditText6, R.id.scratchCardNumberEditText7,
            R.id.scratchCardNumberEditText8, R.id.scratchCardNumberEditText9, R.id.scratchCardNumberEditText10, R.id.scratchCardNumberEditText11,
            R.id.scratchCardNumberEditText12, R.id.scratchCardNumberEditText13, R.id.scratchCardNumberEditText14};
    private OperatorServer server;
    private NavigationActivity activity;
    private HomeFragment home;

    @Before
    public void signIn() throws Exception {
        // signIn returns the OperatorServer that the later checks read balances and orders from.
        server = SavedSession.signIn("0550000001");
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "home").commit();
        // Idling runs the add, so the home fragment's view exists before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a scratch card number into the sheet and confirms it. */
    private void confirmScratch(String number) {
        home.onItemClicked(DialogAction.E_PAYMENT_CLICK, "CARD_PAYMENT");
        shadowOf(Looper.getMainLooper()).idle();
        // substring(i, i + 1) puts one character in each field, so the number must have at least
        // 14 characters.
        for (int i = 0; i < 14; i++) {
            ((EditText) home.rechargeState.rootView.findViewById(PINS[i])).setText(number.substring(i, i + 1));
        }
        home.rechargeState.rootView.findViewById(R.id.confirmButton).performClick();
    }

    /** The result the home's view model reports for a scratch card typed into the sheet. */
    private Object scratch(String number) throws Exception {
        confirmScratch(number);
        // loading and starting are intermediate states, so the wait ends only on a final code.
        await(() -> home.homeViewModel.state.d() != null && home.homeViewModel.state.d() != EventCode.loading && home.homeViewModel.state.d() != EventCode.starting);
        return home.homeViewModel.state.d();
    }

    @Test
    public void scratchCardRechargesOnce() throws Exception {
        assertEquals(EventCode.success_scratch, scratch("12345678901234"));
        OfferSuccessFragment2 success = (OfferSuccessFragment2) activity.getSupportFragmentManager().findFragmentByTag("operation_success_fragment");
        // The success fragment carries the credited amount, 500. The same card typed again is
        // refused as already used.
        assertEquals(500.0, success.amount, 0);
        assertEquals(EventCode.error_code_used, scratch("12345678901234"));
    }

    @Test
    public void scratchCardWithALetterKeepsTheSheetOpen() throws Exception {
        confirmScratch("1234567890123A");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mine_detailsUnavailable), ShadowToast.getTextOfLatestToast());
        // The letter stays in the last field and the sheet stays open after the toast, so the
        // number can be corrected.
        assertEquals("A", ((EditText) home.rechargeState.rootView.findViewById(PINS[13])).getText().toString());
        assertTrue(home.rechargeState.dialog.isShowing());
    }

    @Test
    public void unknownScratchCardIsInvalid() throws Exception {
        assertEquals(EventCode.error_code_invalid, scratch("99999999999999"));
    }

    @Test
    public void aLoanOfTheOffersTabIsTaken() throws Exception {
        home.onItemClicked(DialogAction.E_PAYMENT_CLICK, "CARD_PAYMENT");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup offers = home.rechargeState.rootView.findViewById(R.id.offersContainer);
        assertEquals("50", ((TextView) offers.getChildAt(0).findViewById(R.id.offerBenefitAmount)).getText().toString());
        offers.getChildAt(0).performClick();
        // The first offer shows a benefit of 50; once it is taken, the balance reads 1550.
        await(() -> home.homeViewModel.state.d() == EventCode.success);
        assertEquals(1550, server.balance("0550000001"));
    }

    @Test
    public void amountOutOfRangeIsRefusedThenPaidByCard() throws Exception {
        home.onItemClicked(DialogAction.E_PAYMENT_CLICK, "SELF_PAYMENT");
        shadowOf(Looper.getMainLooper()).idle();
        RechargeFragment sheet = home.rechargeState;
        sheet.amountText.setText("40");
        sheet.rootView.findViewById(R.id.amountContainer).performClick();
        assertEquals(sheet.getString(R.string.payment_minAmountEror), ShadowToast.getTextOfLatestToast());
        assertEquals("50", sheet.amountText.getText().toString());
        // 40 is below the minimum: the toast appears, the field is reset to 50, and no invoices
        // fragment is created.
        assertNull(home.invoicesFragment);

        sheet.amountText.setText("1500");
        sheet.rootView.findViewById(R.id.amountContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 1500 is accepted and opens the invoices fragment; choosing the card radio and checking
        // the terms box allows the submit.
        home.invoicesFragment.cibRadio.performClick();
        home.invoicesFragment.termsCheckBox.setChecked(true);
        home.invoicesFragment.rootView.findViewById(R.id.fragment_sim_connect_submit_button).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // read it below.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent opens the payment page for order ORD-1 under the server's base url.
        // The order stores type RECHARGE, the amount and the paying number.
        assertEquals(server.baseUrl() + "/epayment/ORD-1", form.getDataString());
        JSONObject order = server.orders().getJSONObject("ORD-1");
        assertEquals("RECHARGE", order.getString("payment-type"));
        assertEquals(1500, order.getInt("amount"));
        assertEquals("0550000001", order.getString("payment-msisdn"));
    }
}
