/*
 * Builds the JSON request body for paying an order. The body is a "data" object with type
 * "order-payment" and an attributes object that carries the payer, card, invoice, amount, app
 * language and the fixed currency DZD.
 */
package app.json;

import com.brilerix.internet.AppDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequest {
    public String id;
    public String msisdn;
    public String cardType;
    public double amount;
    public String invoiceId;
    public String paymentType;
    public double fee;

    public static JSONObject toJson(PaymentRequest request) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();

        // The id is left out for a new request rather than sent as null.
        if (request.id != null) {
            data.put("id", request.id);
        }

        data.put("type", "order-payment");
        JSONObject attribute = new JSONObject();
        {
            attribute.put("payment-msisdn", request.msisdn);
            attribute.put("payment-type", request.paymentType);

            attribute.put("payment-service", null);
            // The second put replaces the first. A card type of "CIB" selects the first service
            // string, and every other card type selects the second. A null cardType throws
            // NullPointerException here.
            attribute.put("payment-service", request.cardType.equals("CIB") ? "SATIM" : "POSTOFFICE");

            attribute.put("card-type", request.cardType);

            // A missing invoice id is sent as an empty string so the key is always present.
            attribute.put("invoice-id", request.invoiceId == null ? "" : request.invoiceId);
            attribute.put("language", AppDelegate.getInstance().getLanguage());
            attribute.put("amount", request.amount);
            attribute.put("currency", "DZD");
        }
        data.put("attributes", attribute);

        json.put("data", data);
        return json;
    }
}
