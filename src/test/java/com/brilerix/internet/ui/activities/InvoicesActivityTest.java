/*
 * Signs in a postpaid number, opens the invoices screen under Robolectric and waits for the
 * adapter to hold two rows. The first test reads the due-date summary from row 0 and taps pay on
 * row 1. It then picks cibRadio in the payment sheet, accepts the terms and submits. It expects a
 * WebViewActivity to be started with the server's e-payment URL, and the server to have recorded a
 * matching order. The second test edits the subscriber's invoice data on the server before the
 * screen opens, so the first load already sees a partial payment.
 */
package com.brilerix.internet.ui.activities;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.json.Invoice;
import app.invoices.InvoicesAdapter;
import app.util.AppUtils;
import app.valsaza.ui.PaymentMethodFragment;

import com.brilerix.internet.R;

import operator.OperatorServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invoices job: the postpaid subscriber's unpaid invoices, then one paid through the e-payment form. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesActivityTest {
    /**
     * Server seeded for the signed-in number; the tests read its orders and edit its subscriber
     * record.
     */
    private OperatorServer server;

    @Before
    public void signIn() throws Exception {
        server = SavedSession.signIn("0660000002");
    }

    @Test
    public void unpaidInvoiceIsListedAndPaidThroughTheForm() throws Exception {
        InvoicesActivity activity = Robolectric.buildActivity(InvoicesActivity.class).setup().get();
        InvoicesAdapter adapter = (InvoicesAdapter) activity.recyclerView.getAdapter();
        // Two rows are awaited: row 0 carries the summary text and row 1 the pay button.
        await(() -> adapter.getItemCount() == 2);
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, so the
        // list is laid out at 1080x1920 first.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals("INV-2026-11", ((Invoice) adapter.invoices.get(0)).id);
        TextView summary = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDueDateSummary);
        // The amount groups thousands with a comma and keeps two decimals, and the date is written
        // with dots.
        assertEquals("You have 2,000.00 DA to pay before 20.12.2026.", summary.getText().toString());

        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_pay_full).performClick();
        // Runs the posted fragment transaction, so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PaymentMethodFragment sheet = (PaymentMethodFragment) activity.getSupportFragmentManager().findFragmentByTag("invoices_payment_fragment");
        sheet.cibRadio.performClick();
        sheet.termsCheckBox.setChecked(true);
        // The order is created on the server off the main thread, so the test waits until an
        // activity has been started.
        sheet.rootView.findViewById(R.id.fragment_sim_connect_submit_button).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        // The URL carries the order id the server handed out, ORD-1, which also keys the stored
        // order read below.
        assertEquals(server.baseUrl() + "/epayment/ORD-1", form.getStringExtra("web_url"));
        JSONObject order = server.orders().getJSONObject("ORD-1");
        assertEquals("INV-2026-11", order.getString("invoice-id"));
        // The order must carry the invoice's full 2,000, the same amount the summary shows.
        assertEquals(2000, order.getInt("amount"));
        assertEquals("SATIM", order.getString("payment-service"));
    }

    /** An invoice partly paid with a fractional amount: the summary owes what is left of it, cents included. */
    @Test
    public void fractionalPaymentIsDeductedFromTheSummary() throws Exception {
        // The subscriber record is edited before the activity starts, so the first load already
        // reads the change.
        JSONArray included = server.subscriber("0660000002").getJSONArray("included");
        for (int i = 0; i < included.length(); i++) {
            if ("INV-2026-11".equals(included.getJSONObject(i).optString("id"))) {
                // With 400.5 set, the expected summary below becomes 1,999.50 DA instead of
                // 2,000.00, keeping the fractional .50.
                included.getJSONObject(i).getJSONObject("attributes").put("payment-amount", 400.5);
            }
        }
        InvoicesActivity activity = Robolectric.buildActivity(InvoicesActivity.class).setup().get();
        InvoicesAdapter adapter = (InvoicesAdapter) activity.recyclerView.getAdapter();
        await(() -> adapter.getItemCount() == 2);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        TextView summary = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDueDateSummary);
        assertEquals("You have 1,999.50 DA to pay before 20.12.2026.", summary.getText().toString());
    }
}
