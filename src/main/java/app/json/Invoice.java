/*
 * Turns one JSON:API-style invoice object into an Invoice with public fields. It reads the id, the
 * payment status, two amounts and two dates from the nested "attributes" object. A missing or
 * wrongly typed field falls back to a default instead of failing. Any JSONException from the reads
 * is rethrown through rethrow, so parse declares no checked exception.
 */
package app.json;

import java.util.Date;

import org.json.JSONObject;

import support.BitFlags;

import time.DateFormatter;

public final class Invoice {
    public String id;
    public int status;
    public double total;
    public double paymentAmount;
    public Date dueDate;
    public Date billingFrom;

    /**
     * A null object gives an Invoice with id null and status 0. An object without an "attributes"
     * object gets its id but keeps status 0, because the default of 3 is only set inside the
     * attributes branch.
     */
    public static Invoice parse(JSONObject object) {
        // JSON errors are passed on unchecked
        try {
            final Invoice result = new Invoice();
            if (object == null) {
                return result;
            }
            result.id = (object.has("id") && object.get("id") instanceof String) ? object.getString("id") : "";
            if (object.has("attributes") && object.get("attributes") instanceof JSONObject) {
                JSONObject attributes = object.getJSONObject("attributes");
                // Status 3 stands for "none" and stays in place when payment-status is absent or
                // matches no candidate name. For example, a value of "refunded" leaves 3.
                int status = 3;
                if (attributes.has("payment-status")) {
                    final String paymentStatus = attributes.getString("payment-status");
                    // Each candidate number from BitFlags.values(3) is turned into a status name.
                    // When that name equals the JSON string, the status is set from the string:
                    // "unpaid" gives 1, "paid" gives 2 and "none" gives 3.
                    for (final int candidate : BitFlags.values(3)) {
                        String candidateName;
                        if (candidate == 1) {
                            candidateName = "unpaid";
                        } else if (candidate == 2) {
                            candidateName = "paid";
                        } else if (candidate == 3) {
                            candidateName = "none";
                        } else {
                            throw null;
                        }
                        if (candidateName.equals(paymentStatus)) {
                            String name = attributes.getString("payment-status");
                            if (name == null) throw new NullPointerException("Name is null");
                            if (name.equals("unpaid")) {
                                status = 1;
                            } else if (name.equals("paid")) {
                                status = 2;
                            } else if (name.equals("none")) {
                                status = 3;
                            } else {
                                throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Invoice.Status." + name);
                            }
                            // Stops at the first matching candidate, so later candidates cannot
                            // overwrite the status.
                            break;
                        }
                    }
                }
                result.status = status;
                // Amounts are read only when the JSON value is a number, so a non-numeric value
                // gives 0.0.
                result.total = (attributes.has("total") && attributes.get("total") instanceof Number) ? attributes.getDouble("total") : 0.0;
                if (attributes.has("total-without-vat") && attributes.get("total-without-vat") instanceof Integer) {
                    attributes.getDouble("total-without-vat");
                }
                result.paymentAmount = (attributes.has("payment-amount") && attributes.get("payment-amount") instanceof Number) ? attributes.getDouble("payment-amount") : 0.0;
                if (attributes.has("due-date") && attributes.get("due-date") instanceof String) {
                    // Dates are parsed as yyyy-MM-dd in GMT. A missing or non-string value sets
                    // the field to null, which RecordComparator kind 0 sorts ahead of dated
                    // invoices.
                    result.dueDate = DateFormatter.parse(attributes.getString("due-date"), "yyyy-MM-dd", "GMT");
                } else {
                    result.dueDate = null;
                }
                if (attributes.has("billing-period-from") && attributes.get("billing-period-from") instanceof String) {
                    result.billingFrom = DateFormatter.parse(attributes.getString("billing-period-from"), "yyyy-MM-dd", "GMT");
                } else {
                    result.billingFrom = null;
                }
                if (attributes.has("billing-period-to") && attributes.get("billing-period-to") instanceof String) {
                    DateFormatter.parse(attributes.getString("billing-period-to"), "yyyy-MM-dd", "GMT");
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the caught throwable unchanged. The unchecked cast to T lets a checked JSONException
     * escape without a throws clause, and the RuntimeException return type lets callers write
     * "throw rethrow(...)" so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
