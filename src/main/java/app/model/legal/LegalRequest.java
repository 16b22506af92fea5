/*
 * Builds a legal request from a JSON object: its id, a numeric status, a start date-time and a
 * numeric request type. Missing keys get fallbacks: an empty id, status 5, a null date and type 0.
 * A null object yields a request with default field values.
 */
package app.model.legal;

import app.json.LocalizedText;

import time.DateFormatter;

import java.io.Serializable;
import java.util.Date;

import lombok.SneakyThrows;

import org.json.JSONObject;

import support.BitFlags;

public final class LegalRequest implements Serializable {
    public String requestId;
    // Status codes: 1 ONGOING, 2 DISMISS, 3 OPEN, 4 CLOSED, 5 NONE.
    public int status;
    public Date startDate;
    public int requestType;

    /**
     * SneakyThrows lets the checked JSONException from the getters escape even though the method
     * declares no throws clause.
     */
    @SneakyThrows
    public static LegalRequest fromJson(JSONObject json) {
        final LegalRequest request = new LegalRequest();
        if (json == null) return request;
        if (json.has("requestId") && json.get("requestId") instanceof String) request.requestId = json.getString("requestId");
        else request.requestId = "";
        // The parsed localized name is not stored. In every case the labeled block below settles
        // the status, so the 5 set here never survives.
        if (json.has("process-name")) LocalizedText.fromJson(json.getJSONObject("process-name"));
        else request.status = 5;
        // A status name that matches jumps past the fallback with break parseStatus. A missing or
        // unmatched name reaches the line that sets status 5 (NONE). For example, "OPEN" matches
        // when i is 3, so status becomes 3.
        parseStatus:
        {
            if (json.has("status")) {
                final String name = json.getString("status");
                // Each value from BitFlags.values(5) is turned into a status name. Any value
                // outside 1 to 5 reaches "throw null", which raises a NullPointerException.
                for (int i : BitFlags.values(5)) {
                    final String statusName;
                    switch (i) {
                        case 1:
                            statusName = "ONGOING";
                            break;
                        case 2:
                            statusName = "DISMISS";
                            break;
                        case 3:
                            statusName = "OPEN";
                            break;
                        case 4:
                            statusName = "CLOSED";
                            break;
                        case 5:
                            statusName = "NONE";
                            break;
                        default:
                            throw null;
                    }
                    if (statusName.equals(name)) {
                        // The status is read again and mapped a second time. Because it already
                        // equals statusName, the chain gives the same code as i.
                        final String value = json.getString("status");
                        if (value == null) throw new NullPointerException("Name is null");
                        final int status;
                        if (value.equals("ONGOING")) status = 1;
                        else if (value.equals("DISMISS")) status = 2;
                        else if (value.equals("OPEN")) status = 3;
                        else if (value.equals("CLOSED")) status = 4;
                        else if (value.equals("NONE")) status = 5;
                        else throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.legal.Request.Status.".concat(value));
                        request.status = status;
                        BitFlags.check(status);
                        break parseStatus;
                    }
                }
            }
            request.status = 5;
        }
        // The start date is a date-time string read in GMT+1; a non-string value leaves it null.
        if (json.has("start-date") && json.get("start-date") instanceof String) request.startDate = DateFormatter.parse(json.getString("start-date"), "yyyy-MM-dd HH:mm:ss", "GMT+1");
        else request.startDate = null;
        // The request type is sent as a string; a value that is not a decimal integer makes
        // parseInt throw NumberFormatException.
        if (json.has("request-type")) request.requestType = Integer.parseInt(json.getString("request-type"));
        else request.requestType = 0;
        return request;
    }
}
