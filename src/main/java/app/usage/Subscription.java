/*
 * Parses a JSON response into shared-plan subscriptions, each holding a provider flag, a
 * family-member cap, a shared product and a list of usage records with their thresholds. parseList
 * reads every entry of the data array and fills defaults for missing or wrongly typed attributes.
 * It then stamps each usage with the product code, sorts the usages, and splits a non-provider
 * entry with several usages into one subscription per usage. The two getters return a fresh empty
 * object instead of null, which lets that post-processing run even when attributes were absent.
 */
package app.usage;

import app.helpers.EnumConverters;
import app.json.DataUnit;
import app.json.Package;
import app.json.PackageCategory;
import app.json.RecordComparator;
import app.json.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Subscription {
    public int maxFamilyMembers;
    public Package sharedProduct;
    public boolean provider;
    public ArrayList sharedUsages;

    /**
     * Returns null, not an empty list, when data is missing or not an array; an empty array yields
     * an empty list. The int argument is passed unchanged to Package.parse.
     */
    public static ArrayList parseList(JSONObject jSONObject, int i) throws JSONException {
        ArrayList arrayList = new ArrayList();
        if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONArray)) {
            JSONArray jSONArray = jSONObject.getJSONArray("data");
            int length = jSONArray.length();
            for (int i2 = 0; i2 < length; i2++) {
                Subscription subscription = new Subscription();
                JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                if (jSONObject2.has("id") && (jSONObject2.get("id") instanceof String)) {
                    jSONObject2.getString("id");
                }
                // When attributes is absent, all fields keep Java defaults: provider false, cap 0,
                // and null product and usages.
                if (jSONObject2.has("attributes") && (jSONObject2.get("attributes") instanceof JSONObject)) {
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("attributes");
                    if (jSONObject3.has("is-provider") && (jSONObject3.get("is-provider") instanceof Boolean)) {
                        // is-provider must be a JSON boolean; a string such as "true" falls back
                        // to false.
                        subscription.provider = jSONObject3.getBoolean("is-provider");
                    } else {
                        subscription.provider = false;
                    }
                    // Only a value parsed as Integer counts; 4.0 or a number too large for int
                    // falls back to 0.
                    if (jSONObject3.has("max-family-member") && (jSONObject3.get("max-family-member") instanceof Integer)) {
                        subscription.maxFamilyMembers = jSONObject3.getInt("max-family-member");
                    } else {
                        subscription.maxFamilyMembers = 0;
                    }
                    if (jSONObject3.has("shared-product") && (jSONObject3.get("shared-product") instanceof JSONObject)) {
                        subscription.sharedProduct = Package.parse(jSONObject3.getJSONObject("shared-product"), i, PackageCategory.none);
                    } else {
                        subscription.sharedProduct = null;
                    }
                    // A missing or non-array shared-usages gives an empty list, so usages stay
                    // null only when attributes is absent.
                    if (jSONObject3.has("shared-usages") && (jSONObject3.get("shared-usages") instanceof JSONArray)) {
                        JSONArray jSONArray2 = jSONObject3.getJSONArray("shared-usages");
                        ArrayList arrayList2 = new ArrayList();
                        int length2 = jSONArray2 != null ? jSONArray2.length() : 0;
                        for (int i3 = 0; i3 < length2; i3++) {
                            JSONObject jSONObject4 = jSONArray2.getJSONObject(i3);
                            UsageRecord usageRecord = new UsageRecord();
                            if (jSONObject4.has("id") && (jSONObject4.get("id") instanceof String)) {
                                jSONObject4.getString("id");
                            }
                            // Missing or non-string numbers become empty strings, never null.
                            if (jSONObject4.has("provider-msisdn") && (jSONObject4.get("provider-msisdn") instanceof String)) {
                                usageRecord.providerMsisdn = jSONObject4.getString("provider-msisdn");
                            } else {
                                usageRecord.providerMsisdn = "";
                            }
                            if (jSONObject4.has("usage-msisdn") && (jSONObject4.get("usage-msisdn") instanceof String)) {
                                usageRecord.usageMsisdn = jSONObject4.getString("usage-msisdn");
                            } else {
                                usageRecord.usageMsisdn = "";
                            }
                            if (jSONObject4.has("usage-status") && (jSONObject4.get("usage-status") instanceof String)) {
                                // A string status goes through
                                // EnumConverters.parseTransactionStatus; an absent or non-string
                                // one falls back to the fixed code 5.
                                usageRecord.status = EnumConverters.parseTransactionStatus(jSONObject4.getString("usage-status"));
                            } else {
                                usageRecord.status = 5;
                            }
                            if (jSONObject4.has("usage-thresholds") && (jSONObject4.get("usage-thresholds") instanceof JSONArray)) {
                                JSONArray jSONArray3 = jSONObject4.getJSONArray("usage-thresholds");
                                ArrayList arrayList3 = new ArrayList();
                                int length3 = jSONArray3 != null ? jSONArray3.length() : 0;
                                for (int i4 = 0; i4 < length3; i4++) {
                                    JSONObject jSONObject5 = jSONArray3.getJSONObject(i4);
                                    Threshold threshold = new Threshold();
                                    // Any number is read, so a fractional amount such as 1.5 is
                                    // kept; other values fall back to 0.0.
                                    if (jSONObject5.has("total-usage-amount") && (jSONObject5.get("total-usage-amount") instanceof Number)) {
                                        threshold.totalAmount = jSONObject5.getDouble("total-usage-amount");
                                    } else {
                                        threshold.totalAmount = 0.0d;
                                    }
                                    if (jSONObject5.has("remaining-usage-amount") && (jSONObject5.get("remaining-usage-amount") instanceof Number)) {
                                        threshold.remainingAmount = jSONObject5.getDouble("remaining-usage-amount");
                                    } else {
                                        threshold.remainingAmount = 0.0d;
                                    }
                                    // hasName guards Enum.valueOf, which throws
                                    // IllegalArgumentException for an unknown name; unknown or
                                    // absent types become none.
                                    if (jSONObject5.has("usage-type") && ServiceType.hasName(jSONObject5.getString("usage-type"))) {
                                        threshold.usageType = (ServiceType) Enum.valueOf(ServiceType.class, jSONObject5.getString("usage-type"));
                                    } else {
                                        threshold.usageType = ServiceType.none;
                                    }
                                    // The unit follows the same rule, falling back to
                                    // DataUnit.none.
                                    if (jSONObject5.has("usage-unit") && DataUnit.hasName(jSONObject5.getString("usage-unit"))) {
                                        threshold.unit = (DataUnit) Enum.valueOf(DataUnit.class, jSONObject5.getString("usage-unit"));
                                    } else {
                                        threshold.unit = DataUnit.none;
                                    }
                                    arrayList3.add(threshold);
                                }
                                // Thresholds are stored only in sorted form; the separate
                                // thresholds field is left null here and is filled by
                                // UsageRecord.setThresholds.
                                Collections.sort(arrayList3, new RecordComparator(18));
                                usageRecord.sortedThresholds = arrayList3;
                            } else {
                                usageRecord.sortedThresholds = new ArrayList();
                            }
                            arrayList2.add(usageRecord);
                        }
                        subscription.sharedUsages = arrayList2;
                    } else {
                        subscription.sharedUsages = new ArrayList();
                    }
                }
                // Every usage gets the product code; without a shared product the code comes from
                // a freshly built Package.
                Iterator it = ((ArrayList) subscription.getSharedUsages()).iterator();
                while (it.hasNext()) {
                    ((UsageRecord) it.next()).productName = subscription.getSharedProduct().getCode();
                }
                // Uses a different comparator mode from the thresholds; when sharedUsages is null
                // the getter's throwaway list is sorted and nothing changes.
                Collections.sort(subscription.getSharedUsages(), new RecordComparator(17));
                // Providers and entries with zero or one usage are kept whole. Example: a member
                // entry with 3 usages becomes 3 subscriptions of one usage each, in sorted order.
                if (subscription.provider || subscription.getSharedUsages().size() <= 1) {
                    arrayList.add(subscription);
                } else {
                    // A member's entry is split into one subscription per shared usage.
                    int size = ((ArrayList) subscription.getSharedUsages()).size();
                    for (int i5 = 0; i5 < size; i5++) {
                        Subscription subscription2 = new Subscription();
                        // The copies keep provider and product; maxFamilyMembers is not copied and
                        // stays 0.
                        subscription2.provider = subscription.provider;
                        subscription2.sharedProduct = subscription.getSharedProduct();
                        ArrayList arrayList4 = new ArrayList();
                        arrayList4.add((UsageRecord) ((ArrayList) subscription.getSharedUsages()).get(i5));
                        subscription2.sharedUsages = arrayList4;
                        arrayList.add(subscription2);
                    }
                }
            }
            return arrayList;
        }
        return null;
    }

    /**
     * The empty list is not stored in the field, so items added to it while the field is null are
     * lost.
     */
    public final List getSharedUsages() {
        ArrayList arrayList = this.sharedUsages;
        return arrayList == null ? new ArrayList() : arrayList;
    }

    /**
     * Likewise the fallback Package is new on each call and is never stored.
     */
    public final Package getSharedProduct() {
        Package product = this.sharedProduct;
        return product == null ? new Package() : product;
    }
}
