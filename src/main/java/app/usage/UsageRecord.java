/*
 * Describes one shared usage between a provider number and a member number, with two threshold
 * lists: sortedThresholds, parsed and sorted by Subscription.parseList, and thresholds, built from
 * free Usage items by setThresholds. Each list has its own JSON serializer.
 */
package app.usage;

import app.json.Usage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UsageRecord {
    public ArrayList sortedThresholds;
    public ArrayList thresholds;
    public String productName;
    public String providerMsisdn;
    public String usageMsisdn;
    public int status;

    /**
     * Writes remainingAmount as limit. A null list gives an empty array, and any exception stops
     * the loop and returns the objects already added.
     */
    public final JSONArray thresholdsToJson() {
        JSONArray jSONArray = new JSONArray();
        try {
            ArrayList arrayList = this.thresholds;
            int size = arrayList != null ? arrayList.size() : 0;
            for (int i = 0; i < size; i++) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", ((Threshold) this.thresholds.get(i)).usageType);
                jSONObject.put("unit", ((Threshold) this.thresholds.get(i)).unit);
                jSONObject.put("limit", ((Threshold) this.thresholds.get(i)).remainingAmount);
                jSONArray.put(jSONObject);
            }
        } catch (Exception unused) {
        }
        return jSONArray;
    }

    public final JSONArray sortedThresholdsToJson() {
        JSONArray jSONArray = new JSONArray();
        try {
            ArrayList arrayList = this.sortedThresholds;
            int size = arrayList != null ? arrayList.size() : 0;
            for (int i = 0; i < size; i++) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", ((Threshold) this.sortedThresholds.get(i)).usageType);
                jSONObject.put("unit", ((Threshold) this.sortedThresholds.get(i)).unit);
                // Unlike thresholdsToJson, the limit here is totalAmount.
                jSONObject.put("limit", ((Threshold) this.sortedThresholds.get(i)).totalAmount);
                jSONArray.put(jSONObject);
            }
        } catch (Exception unused) {
        }
        return jSONArray;
    }

    public final void setThresholds(List list) {
        // Replaces any earlier list. Only free usages are kept, their cost becoming totalAmount
        // while remainingAmount stays at its default 0.0.
        this.thresholds = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (((Usage) list.get(i)).free) {
                Threshold threshold = new Threshold();
                threshold.unit = ((Usage) list.get(i)).unit;
                threshold.usageType = ((Usage) list.get(i)).type;
                threshold.totalAmount = ((Usage) list.get(i)).cost;
                this.thresholds.add(threshold);
            }
        }
    }
}
