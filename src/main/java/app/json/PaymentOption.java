/*
 * Reads one payment option from the "attributes" member of a JSON object, checking the JSON type
 * of each field and using a default when it is missing or of the wrong type. String fields default
 * to empty, localized fields go through LocalizedText.fromJson or default to a bare LocalizedText,
 * and the SMS flag defaults to false.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentOption {
    public String code;
    public LocalizedText name;
    public String paymentType;
    public LocalizedText description;
    public boolean sendSms;
    public String packageCode;

    /**
     * With a null argument or no "attributes" object, the returned option keeps code, name,
     * paymentType, description and packageCode null and sendSms false.
     */
    public static PaymentOption parse(JSONObject paramJSONObject) throws JSONException {
        boolean bool;
        PaymentOption paymentOption = new PaymentOption();
        if (paramJSONObject != null && paramJSONObject.has("attributes") && paramJSONObject.get("attributes") instanceof JSONObject) {
            paramJSONObject = paramJSONObject.getJSONObject("attributes");
            if (paramJSONObject.has("change-price") && paramJSONObject.get("change-price") instanceof Integer) {
                paramJSONObject.getDouble("change-price");
            }
            // The instanceof check means a numeric code such as 123 becomes "" rather than the
            // text "123".
            if (paramJSONObject.has("code") && paramJSONObject.get("code") instanceof String) {
                paymentOption.code = paramJSONObject.getString("code");
            } else {
                paymentOption.code = "";
            }
            if (paramJSONObject.has("money-limit") && paramJSONObject.get("money-limit") instanceof Integer) {
                paramJSONObject.getDouble("money-limit");
            }
            // A name given as a plain string fails the object check and yields a bare
            // LocalizedText, whose maps are null.
            if (paramJSONObject.has("name") && paramJSONObject.get("name") instanceof JSONObject) {
                paymentOption.name = LocalizedText.fromJson(paramJSONObject.getJSONObject("name"));
            } else {
                paymentOption.name = new LocalizedText();
            }
            if (paramJSONObject.has("payment-type") && paramJSONObject.get("payment-type") instanceof String) {
                paymentOption.paymentType = paramJSONObject.getString("payment-type");
            } else {
                paymentOption.paymentType = "";
            }
            if (paramJSONObject.has("description") && paramJSONObject.get("description") instanceof JSONObject) {
                paymentOption.description = LocalizedText.fromJson(paramJSONObject.getJSONObject("description"));
            } else {
                paymentOption.description = new LocalizedText();
            }
            // An absent package code becomes "" rather than null.
            if (paramJSONObject.has("package-code") && paramJSONObject.get("package-code") instanceof String) {
                paymentOption.packageCode = paramJSONObject.getString("package-code");
            } else {
                paymentOption.packageCode = "";
            }
            // Only a real JSON boolean counts, so the string "true" leaves sendSms false.
            if (paramJSONObject.has("send-sms") && paramJSONObject.get("send-sms") instanceof Boolean) {
                bool = paramJSONObject.getBoolean("send-sms");
            } else {
                bool = false;
            }
            paymentOption.sendSms = bool;
        }
        return paymentOption;
    }
}
