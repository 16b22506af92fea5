/*
 * Checks how Invoice.parse reads a bill object. The payment-status string becomes a number (unpaid
 * 1, late 3), total and payment-amount become doubles, and a due-date string yields a non-null
 * date.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Invoice.parse: the rules the invoice screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelRulesTest {

    @Test
    public void invoiceReadsStatusAmountsAndDates() throws Exception {
        Invoice unpaid = Invoice.parse(new JSONObject("{\"id\":\"B1\",\"attributes\":{\"payment-status\":\"unpaid\","
                + "\"total\":3000,\"payment-amount\":12.5,\"due-date\":\"2025-02-10\"}}"));
        assertEquals(1, unpaid.status);
        assertEquals(3000.0, unpaid.total, 0);
        assertEquals(12.5, unpaid.paymentAmount, 0);
        assertNotNull(unpaid.dueDate);
        assertEquals(3, Invoice.parse(new JSONObject("{\"attributes\":{\"payment-status\":\"late\"}}")).status);
        // A null object does not throw; it yields an invoice whose status is 0.
        assertEquals(0, Invoice.parse(null).status);
    }
}
