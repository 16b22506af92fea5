/*
 * Builds a subscriber profile from a JSON reply in which "data.attributes" describes the
 * subscriber and an optional "included" array carries typed records. fromJson fills a Usage2 from
 * the attributes first and stores it before reading the records, because later records read it
 * back: connected products use its payment type and Flexy history compares transfers with its
 * msisdn. Each included record is routed by its "type" string into one list. When that array is
 * present, five of the lists are created if absent and sorted with RecordComparator modes 6 to 10.
 * The other methods read these lists back as lookups over surprise products, filtered and sorted
 * views of supplementary infos, and getters that create a missing list or subscriber on first use.
 */
package app.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helpers.EnumConverters;
import time.DateFormatter;
import support.BitFlags;

/**
 * The fields hold either the default objects set by the no-argument constructor or, after
 * fromJson, lists and a Usage2, so their runtime types depend on how the instance was built.
 */
public final class SubscriberProfile {
    /**
     * After SubscriberProfile(int) every field starts null. fromJson creates a list when a record
     * of its type arrives, and creates the connected, surprise, history, bill and Flexy lists
     * after the included loop whenever that array is present.
     */
    public Object offers;
    public Object flashProducts;
    public Object connectedProducts;
    public Object surpriseProducts;
    public Object subscriptionHistory;
    public Object billInfos;
    public Object flexyHistory;
    public Object availableServices;
    public Object rewardSurpriseProducts;
    public Object walkProducts;
    public Object serviceProducts;

    /**
     * After fromJson this holds the Usage2 built from data.attributes; getSubscriber creates an
     * empty Usage2 here if it is still null.
     */
    public Object subscriber;
    public Object supplementaryInfos;
    public Object extraCounters;
    // The family-share usages (UsageRecord list) of the /family-share-usages reply; not in the sections reply.
    public Object familyShareUsages;

    // Fills the fields with the default corner and edge values read by toSnapshot()
    public SubscriberProfile() {
        // The four product fields get new j5.k_2 values, and toSnapshot later casts these four to
        // k3.k_2.
        this.offers = new j5.k_2();
        this.flashProducts = new j5.k_2();
        this.connectedProducts = new j5.k_2();
        this.surpriseProducts = new j5.k_2();

        // The four history-style fields get j5.a_2 values built with 0.0F, and toSnapshot later
        // casts these four to j5.d.
        this.subscriptionHistory = new j5.a_2(0.0F);
        this.billInfos = new j5.a_2(0.0F);
        this.flexyHistory = new j5.a_2(0.0F);
        this.availableServices = new j5.a_2(0.0F);

        // These four get j5.f_2 values built with 0; walkProducts, serviceProducts and
        // familyShareUsages are not set here and stay null.
        this.rewardSurpriseProducts = new j5.f_2(0);
        this.subscriber = new j5.f_2(0);
        this.supplementaryInfos = new j5.f_2(0);
        this.extraCounters = new j5.f_2(0);
    }

    // Leaves every field null; used by fromJson()
    public SubscriberProfile(int unused) {}

    /**
     * Returns null without throwing when "data" or "data.attributes" is missing or is not a JSON
     * object. Otherwise it always returns a profile, even when "included" is absent, in which case
     * only subscriber is set. Any exception raised inside, such as the IllegalArgumentException
     * for an unknown payment or usage type or a JSONException from a strict getter, is rethrown as
     * is through sneakyThrow rather than wrapped.
     */
    public static SubscriberProfile fromJson(JSONObject json) {
        try {
            // has is checked before get because org.json's get throws for a missing key. The
            // instanceof check then keeps getJSONObject from throwing on a string or array value.
            if (!json.has("data")) return null;

            if (!(json.get("data") instanceof JSONObject)) return null;

            JSONObject dataObject = json.getJSONObject("data");

            if (!dataObject.has("attributes")) return null;

            if (!(dataObject.get("attributes") instanceof JSONObject)) return null;

            // The int constructor is used so every field starts null instead of holding the
            // default objects; the lists are then created only as records of their type arrive.
            SubscriberProfile profile = new SubscriberProfile(0);

            JSONObject attributes = dataObject.getJSONObject("attributes");
            // Filled completely from attributes before the included loop, since connected-products
            // and Flexy-history records later read its paymentType and msisdn through
            // getSubscriber.
            Usage2 subscriber = new Usage2();

            if (attributes.has("subscription-id")) {
                if (attributes.get("subscription-id") instanceof String) attributes.getString("subscription-id");
            }

            // Only a JSON boolean counts, so a string value such as "true" falls to false.
            if (attributes.has("is-company") && attributes.get("is-company") instanceof Boolean) {
                subscriber.isCompany = attributes.getBoolean("is-company");
            } else {
                subscriber.isCompany = false;
            }

            if (attributes.has("activation-time")) {
                if (attributes.get("activation-time") instanceof String) attributes.getString("activation-time");
            }

            if (attributes.has("status")) {
                if (attributes.get("status") instanceof String) attributes.getString("status");
            }

            if (attributes.has("language")) {
                if (attributes.get("language") instanceof String) attributes.getString("language");
            }

            // Starts at 4, the number the mapping below gives "other". A missing key, or a payment
            // type that matches none of the four names, leaves the subscriber at 4.
            subscriber.paymentType = 4;

            if (attributes.has("payment-type")) {
                String paymentType = attributes.getString("payment-type");

                // Each ordinal from BitFlags.values(4) is turned into its wire name, and any
                // ordinal outside 1 to 4 throws. The name is then mapped back, for example
                // "prepaid" becomes 2.
                for (int p : BitFlags.values(4)) {
                    String optionName;
                    if (p == 1) {
                        optionName = "hybrid";
                    } else if (p == 2) {
                        optionName = "prepaid";
                    } else if (p == 3) {
                        optionName = "postpaid";
                    } else if (p == 4) {
                        optionName = "other";
                    } else {
                        throw new NullPointerException();
                    }

                    // On a match the key is read again and mapped to the same number as p, so for
                    // "postpaid" the loop stops at p = 3 and stores 3.
                    if (optionName.equals(paymentType)) {
                        String name = attributes.getString("payment-type");
                        if (name == null) {
                            throw new NullPointerException("Name is null");
                        }

                        int parsed;
                        if (name.equals("hybrid")) {
                            parsed = 1;
                        } else if (name.equals("prepaid")) {
                            parsed = 2;
                        } else if (name.equals("postpaid")) {
                            parsed = 3;
                        } else if (name.equals("other")) {
                            parsed = 4;
                        } else {
                            throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.SubscriberInfo.PaymentType."
                                    .concat(name));
                        }

                        subscriber.paymentType = parsed;
                        break;
                    }
                }
            }

            if (attributes.has("connection-type")) {
                if (attributes.get("connection-type") instanceof String) attributes.getString("connection-type");
            }

            if (attributes.has("payer-id")) {
                if (attributes.get("payer-id") instanceof String) attributes.getString("payer-id");
            }

            if (attributes.has("money-limit")) {
                if (attributes.get("money-limit") instanceof Integer) attributes.getInt("money-limit");
            }

            // msisdn is never left null: it becomes an empty string when missing or not a string.
            // Flexy-history records compare their "sent-to" value against it.
            if (attributes.has("msisdn") && attributes.get("msisdn") instanceof String) {
                subscriber.msisdn = attributes.getString("msisdn");
            } else {
                subscriber.msisdn = "";
            }

            if (attributes.has("email")) {
                if (attributes.get("email") instanceof String) attributes.getString("email");
            }

            if (attributes.has("account-type")) {
                if (attributes.get("account-type") instanceof String) attributes.getString("account-type");
            }

            if (attributes.has("date-of-birth")) {
                if (attributes.get("date-of-birth") instanceof String) attributes.getString("date-of-birth");
            }

            if (attributes.has("is-loyalty-manager")) {
                if (attributes.get("is-loyalty-manager") instanceof Boolean)
                    attributes.getBoolean("is-loyalty-manager");
            }

            // is-flexy-eligible is stored in the field named unlimited, and an absent or
            // non-boolean value gives false.
            if (attributes.has("is-flexy-eligible") && attributes.get("is-flexy-eligible") instanceof Boolean) {
                subscriber.unlimited = attributes.getBoolean("is-flexy-eligible");
            } else {
                subscriber.unlimited = false;
            }

            if (attributes.has("nationality")) {
                if (attributes.get("nationality") instanceof String) attributes.getString("nationality");
            }

            if (attributes.has("legal-address")) {
                if (attributes.get("legal-address") instanceof JSONObject) {
                    JSONObject legalAddress = attributes.getJSONObject("legal-address");

                    if (legalAddress != null) {
                        if (legalAddress.has("city")) {
                            if (legalAddress.get("city") instanceof String) legalAddress.getString("city");
                        }

                        if (legalAddress.has("street")) {
                            if (legalAddress.get("street") instanceof String)
                                legalAddress.getString("street");
                        }

                        if (legalAddress.has("country")) {
                            if (legalAddress.get("country") instanceof String)
                                legalAddress.getString("country");
                        }

                        if (legalAddress.has("postal-code")) {
                            if (legalAddress.get("postal-code") instanceof String)
                                legalAddress.getString("postal-code");
                        }

                        if (legalAddress.has("street-number")) {
                            if (legalAddress.get("street-number") instanceof String)
                                legalAddress.getString("street-number");
                        }
                    }
                }
            }

            if (attributes.has("first-name")) {
                if (attributes.get("first-name") instanceof String) attributes.getString("first-name");
            }

            if (attributes.has("is-fleet-manager")) {
                if (attributes.get("is-fleet-manager") instanceof Boolean)
                    attributes.getBoolean("is-fleet-manager");
            }

            if (attributes.has("last-name")) {
                if (attributes.get("last-name") instanceof String) attributes.getString("last-name");
            }

            // Any number is taken; the balance is kept as a whole number, so 12.5 gives 12. Other
            // values fall back to 0.
            if (attributes.has("balance") && attributes.get("balance") instanceof Number) {
                subscriber.balance = attributes.getInt("balance");
            } else {
                subscriber.balance = 0;
            }

            // Any number is taken, including a whole number such as 3 that org.json parses as an
            // Integer; other values fall back to 0.
            if (attributes.has("tranquilo-due") && attributes.get("tranquilo-due") instanceof Number) {
                // getDouble keeps any fraction, so 2.75 stays 2.75, unlike balance above.
                subscriber.tranquiloDue = attributes.getDouble("tranquilo-due");
            } else {
                subscriber.tranquiloDue = 0;
            }

            // Unlike the other booleans, enabled has no else branch, so a missing or non-boolean
            // key leaves whatever new Usage2() gave it.
            if (attributes.has("is-fiveG-enabled")) {
                if (attributes.get("is-fiveG-enabled") instanceof Boolean)
                    subscriber.enabled = attributes.getBoolean("is-fiveG-enabled");
            }

            // Stored before the included loop so that profile.getSubscriber() inside the loop
            // returns this object instead of creating an empty one.
            profile.subscriber = subscriber;

            // Without an included array the method returns at this point with only subscriber set,
            // and none of the lists are created or sorted.
            if (json.has("included")) {
                if (json.get("included") instanceof JSONArray) {
                    JSONArray included = json.getJSONArray("included");

                    // getJSONObject(i) requires every element to be an object. Any other element
                    // throws, and the whole parse fails through the catch.
                    for (int i = 0, count = included.length(); i < count; i++) {
                        JSONObject object = included.getJSONObject(i);

                        // Records without a type key are skipped. Each branch below ends in
                        // continue, so a record is handled by at most one branch. Type names are
                        // matched exactly, including case, as with "Shake-products" and
                        // "Flexy-history".
                        if (object.has("type")) {
                            // PackageCategory.none is used both as the category test for offers
                            // and as the category passed to Package.parseList for connected
                            // products.
                            PackageCategory none = PackageCategory.none;

                            // Eligibility groups are split by category: none, flexy and loan
                            // groups become offers, and any other category goes to surprise
                            // products. A null result from PackageGroup.parse is dropped from
                            // both.
                            if ("subscription-type-illegibility".equals(object.get("type"))) {
                                PackageGroup group = PackageGroup.parse(object);

                                if (group != null) {
                                    if (none.equals(group.category) || PackageCategory.flexy.equals(group.category) || PackageCategory.loan.equals(group.category)) {
                                        if (profile.offers == null) profile.offers = new ArrayList();
                                        ((List) profile.offers).add(group);
                                    } else {
                                        profile.addSurpriseProduct(group);
                                    }
                                }
                                continue;
                            }

                            if (object.has("type")) {
                                if ("supplementary-informations".equals(object.get("type"))) {
                                    // All items from the record are appended, so several
                                    // supplementary-informations records add up in one list in
                                    // array order.
                                    ArrayList<QuizItem> results = QuizItem.fromAttributes(object);

                                    if (profile.supplementaryInfos == null)
                                        profile.supplementaryInfos = new ArrayList();

                                    ((ArrayList) profile.supplementaryInfos).addAll(results);
                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("surprise-products".equals(object.get("type"))) {
                                    // surprise-products and Shake-products records take the same
                                    // path. addSurpriseProduct creates the list if needed and
                                    // drops a null group.
                                    PackageGroup group = PackageGroup.parse(object);
                                    profile.addSurpriseProduct(group);
                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("Shake-products".equals(object.get("type"))) {
                                    PackageGroup group = PackageGroup.parse(object);
                                    profile.addSurpriseProduct(group);
                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("flash-products".equals(object.get("type"))) {
                                    PackageGroup group = PackageGroup.parse(object);

                                    // The list is created even when parse returns null, so a
                                    // flash-products record always leaves flashProducts non-null.
                                    if (profile.flashProducts == null) profile.flashProducts = new ArrayList();
                                    if (group != null) ((List) profile.flashProducts).add(group);

                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("reward-surprise-products".equals(object.get("type"))) {
                                    PackageGroup group = PackageGroup.parse(object);

                                    if (profile.rewardSurpriseProducts == null)
                                        profile.rewardSurpriseProducts = new ArrayList();
                                    ((List) profile.rewardSurpriseProducts).add(group);

                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("connected-products".equals(object.get("type"))) {
                                    // The payment type parsed from attributes is passed to
                                    // Package.parseList, with 0 mapped to 4, the same number used
                                    // for "other" above.
                                    int cc = profile.getSubscriber().paymentType;
                                    if (cc == 0)
                                        cc = 4;

                                    // Stays empty when attributes or products is missing or of the
                                    // wrong type. The record then still creates connectedProducts
                                    // but adds nothing to it.
                                    ArrayList<Package> products = new ArrayList();

                                    if (object.has("attributes")) {
                                        if (object.get("attributes") instanceof JSONObject) {
                                            JSONObject av = object.getJSONObject("attributes");

                                            if (av.has("products")) {
                                                if (av.get("products") instanceof JSONArray) {
                                                    products = Package.parseList(av.getJSONArray("products"), none, cc, true);
                                                }
                                            }
                                        }
                                    }

                                    if (profile.connectedProducts == null)
                                        profile.connectedProducts = new ArrayList();
                                    ((List) profile.connectedProducts).addAll(products);

                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("subscription-history".equals(object.get("type"))) {
                                    // Missing or mistyped fields get defaults: an empty code, an
                                    // empty LocalizedText, price 0, a null expiry, inactive, and
                                    // category none.
                                    Subscription subscription = new Subscription();

                                    if (object.has("attributes")) {
                                        if (object.get("attributes") instanceof JSONObject) {
                                            JSONObject av = object.getJSONObject("attributes");

                                            if (av.has("code") && av.get("code") instanceof String) {
                                                subscription.code = av.getString("code");
                                            } else {
                                                subscription.code = "";
                                            }

                                            if (av.has("commercial-name") && av.get("commercial-name") instanceof JSONObject) {
                                                subscription.name = LocalizedText.fromJson(av.getJSONObject("commercial-name"));
                                            } else {
                                                subscription.name = new LocalizedText();
                                            }

                                            // price has no type check, so a value that getDouble
                                            // cannot turn into a number throws and fails the whole
                                            // parse.
                                            if (av.has("price")) {
                                                subscription.price = av.getDouble("price");
                                            } else {
                                                subscription.price = 0;
                                            }

                                            if (av.has("scheduled-at") && av.get("scheduled-at") instanceof String) {
                                                // scheduled-at is stored as expiry and read in GMT;
                                                // any other type, or a missing key, gives a null
                                                // expiry.
                                                subscription.expiry = DateFormatter.parse(av.getString("scheduled-at"), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "GMT");
                                            } else {
                                                subscription.expiry = null;
                                            }

                                            if (av.has("status")) {
                                                if ((av.get("status") instanceof String))
                                                    av.getString("status");
                                            }

                                            if (av.has("is-eligible") && av.get("is-eligible") instanceof Boolean) {
                                                subscription.active = av.getBoolean("is-eligible");
                                            } else {
                                                subscription.active = false;
                                            }

                                            subscription.category = PackageCategory.none;

                                            // category has no instanceof check. A name that
                                            // PackageCategory.contains rejects leaves none, so
                                            // valueOf is only reached with a known name and cannot
                                            // throw for an unknown one.
                                            if (av.has("category")) {
                                                String categoryName = av.getString("category");

                                                if (PackageCategory.contains(categoryName))
                                                    subscription.category = PackageCategory.valueOf(categoryName);
                                            }
                                        }
                                    }

                                    // A record without a usable attributes object still adds a
                                    // Subscription that holds only what new Subscription() gave
                                    // it.
                                    if (profile.subscriptionHistory == null)
                                        profile.subscriptionHistory = new ArrayList();
                                    ((List) profile.subscriptionHistory).add(subscription);

                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("subscription-types".equals(object.get("type"))) {
                                    // Each subscription-types record overwrites payment on the
                                    // shared subscriber, so the last such record in the array
                                    // wins.
                                    profile.getSubscriber().payment = PaymentOption.parse(object);

                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("bill-info".equals(object.get("type"))) {
                                    Invoice invoice = Invoice.parse(object);

                                    if (profile.billInfos == null) profile.billInfos = new ArrayList();

                                    // Only invoices whose status passes BitFlags.matches(1, ...)
                                    // are kept. The list is created even when none pass.
                                    if (BitFlags.matches(1, invoice.status)) {
                                        ((List) profile.billInfos).add(invoice);
                                    }
                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("Flexy-history".equals(object.get("type"))) {
                                    // The msisdn read from attributes; null is treated as empty so
                                    // that equals below always has a string to compare with.
                                    String subscriberMsisdn = profile.getSubscriber().msisdn;

                                    if (subscriberMsisdn == null) subscriberMsisdn = "";

                                    DataUsage data = new DataUsage();

                                    if (object.has("id")) {
                                        if (object.get("id") instanceof String) object.getString("id");
                                    }

                                    if (object.has("attributes")) {
                                        if (object.get("attributes") instanceof JSONObject) {
                                            JSONObject av = object.getJSONObject("attributes");

                                            if (av.has("name")) {
                                                if (av.get("name") instanceof JSONObject) {
                                                    LocalizedText.fromJson(av.getJSONObject("name"));
                                                }
                                            }

                                            // received-from goes into kind and sent-to into label.
                                            // When sent-to is missing, count keeps whatever new
                                            // DataUsage() gave it.
                                            if (av.has("received-from") && av.get("received-from") instanceof String) {
                                                data.kind = av.getString("received-from");
                                            } else {
                                                data.kind = "";
                                            }

                                            // 1 when the transfer went to this subscriber, else 2
                                            if (av.has("sent-to") && av.get("sent-to") instanceof String) {
                                                data.label = av.getString("sent-to");

                                                if (data.label.equals(subscriberMsisdn)) data.count = 1;
                                                else data.count = 2;
                                            } else {
                                                data.label = "";
                                            }

                                            // Defaults to 4, the number the chain below gives
                                            // "none". An unmatched usage-type leaves 4. A name
                                            // that matches one from
                                            // EnumConverters.getPackageTypeName but is not one of
                                            // the five listed throws IllegalArgumentException.
                                            // "family" gives 5.
                                            data.precision = 4;

                                            if (av.has("usage-type")) {
                                                String usageType = av.getString("usage-type");

                                                for (int tt : BitFlags.values(5)) {
                                                    if (EnumConverters.getPackageTypeName(tt).equals(usageType)) {
                                                        String name = av.getString("usage-type");
                                                        if (name == null) {
                                                            throw new NullPointerException("Name is null");
                                                        }

                                                        int parsed;
                                                        if (name.equals("money")) {
                                                            parsed = 1;
                                                        } else if (name.equals("data")) {
                                                            parsed = 2;
                                                        } else if (name.equals("scratch")) {
                                                            parsed = 3;
                                                        } else if (name.equals("none")) {
                                                            parsed = 4;
                                                        } else if (name.equals("family")) {
                                                            parsed = 5;
                                                        } else {
                                                            throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Transaction.Type."
                                                                    .concat(name));
                                                        }

                                                        data.precision = parsed;
                                                        break;
                                                    }
                                                }
                                            }

                                            // Defaults to 5, the ordinal of "none" in the loop
                                            // below. A matched status is converted by
                                            // EnumConverters.parseTransactionStatus, not taken
                                            // from ts: for "failed" the loop stops at ts = 4 and
                                            // stores that method's result. An unknown status
                                            // leaves 5.
                                            data.status = 5;

                                            if (av.has("status")) {
                                                String status = av.getString("status");

                                                for (int ts : BitFlags.values(5)) {
                                                    String statusName;
                                                    if (ts == 1) {
                                                        statusName = "done";
                                                    } else if (ts == 2) {
                                                        statusName = "initiated";
                                                    } else if (ts == 3) {
                                                        statusName = "pending";
                                                    } else if (ts == 4) {
                                                        statusName = "failed";
                                                    } else if (ts == 5) {
                                                        statusName = "none";
                                                    } else {
                                                        throw new NullPointerException();
                                                    }

                                                    if (statusName.equals(status)) {
                                                        data.status = EnumConverters.parseTransactionStatus(av.getString("status"));
                                                        break;
                                                    }
                                                }
                                            }

                                            // The amount is kept as a string, "0" when the key is
                                            // absent or not a string.
                                            if (av.has("usage-amout") && av.get("usage-amout") instanceof String) {
                                                data.amount = av.getString("usage-amout");
                                            } else {
                                                data.amount = "0";
                                            }

                                            // transaction-time has no type check and is read in
                                            // GMT with the same pattern as scheduled-at; a missing
                                            // key gives a null date.
                                            if (av.has("transaction-time")) {
                                                data.date = DateFormatter.parse(av.getString("transaction-time"), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "GMT");
                                            } else {
                                                data.date = null;
                                            }

                                            data.unit = DataUnit.none;

                                            // DataUnit.hasName is checked first, so valueOf only
                                            // sees a known name and an unknown unit leaves none.
                                            if (av.has("usage-unit")) {
                                                if (DataUnit.hasName(av.getString("usage-unit"))) {
                                                    data.unit = DataUnit.valueOf(av.getString("usage-unit"));
                                                }
                                            }

                                            // A string price is stored in code; a missing or
                                            // non-string price gives "0".
                                            if (av.has("price") && av.get("price") instanceof String) {
                                                data.code = av.getString("price");
                                            } else {
                                                data.code = "0";
                                            }
                                        }
                                    }

                                    // A record without a usable attributes object still adds a
                                    // DataUsage that holds only what new DataUsage() gave it.
                                    if (profile.flexyHistory == null) profile.flexyHistory = new ArrayList();
                                    ((List) profile.flexyHistory).add(data);

                                    continue;
                                }
                            }

                            if (object.has("type")) {
                                if ("available-services".equals(object.get("type"))) {
                                    Section section = new Section();

                                    // The record's own id becomes the section code, and an empty
                                    // string is used when it is missing or not a string.
                                    if (object.has("id") && object.get("id") instanceof String) {
                                        section.code = object.getString("id");
                                    } else {
                                        section.code = "";
                                    }

                                    if (object.has("attributes")) {
                                        if (object.get("attributes") instanceof JSONObject) {
                                            JSONObject av = object.getJSONObject("attributes");

                                            if (av.has("name")) {
                                                // name has no type check here, so a non-object value
                                                // throws from getJSONObject and fails the whole
                                                // parse.
                                                section.description = LocalizedText.fromJson(av.getJSONObject("name"));
                                            } else {
                                                section.description = new LocalizedText();
                                            }

                                            if (av.has("type")) {
                                                if ((av.get("type") instanceof String)) av.getString("type");
                                            }

                                            // Only validates the category; the value is not stored
                                            if (av.has("category")) {
                                                // A category outside "none" and "gaming" matches no
                                                // option and is passed over silently; the
                                                // IllegalArgumentException below can only follow a
                                                // match.
                                                String categoryName = av.getString("category");

                                                for (int ct : BitFlags.values(2)) {
                                                    String optionName;
                                                    if (ct == 1) {
                                                        optionName = "none";
                                                    } else if (ct == 2) {
                                                        optionName = "gaming";
                                                    } else {
                                                        throw new NullPointerException();
                                                    }

                                                    if (optionName.equals(categoryName)) {
                                                        categoryName = av.getString("category");
                                                        if (categoryName == null) {
                                                            throw new NullPointerException("Name is null");
                                                        }
                                                        if (!categoryName.equals("none") && !categoryName.equals("gaming")) {
                                                            throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Service.Category.".concat(categoryName));
                                                        }
                                                        break;
                                                    }
                                                }
                                            }

                                            // Section eligibility defaults to false, while each
                                            // param step below defaults to enabled = true.
                                            if (av.has("is-eligible") && av.get("is-eligible") instanceof Boolean) {
                                                section.selected = av.getBoolean("is-eligible");
                                            } else {
                                                section.selected = false;
                                            }

                                            // Each params entry becomes a step. A missing level
                                            // gives 0, missing steps gives -1, and missing package
                                            // ids give empty strings. Only JSON Integer values are
                                            // taken for level and steps.
                                            if (av.has("params") && av.get("params") instanceof JSONArray) {
                                                JSONArray params = av.getJSONArray("params");

                                                ArrayList<SortableItem> steps = new ArrayList();

                                                for (int j = 0, stepCount = params.length(); j < stepCount; j++) {
                                                    // getJSONObject(j) throws for an element that is not
                                                    // an object, which fails the whole parse.
                                                    JSONObject p = params.getJSONObject(j);
                                                    SortableItem step = new SortableItem();

                                                    if (p.has("level") && p.get("level") instanceof Integer) {
                                                        step.index = p.getInt("level");
                                                    } else {
                                                        step.index = 0;
                                                    }

                                                    if (p.has("steps") && p.get("steps") instanceof Integer) {
                                                        step.rank = p.getInt("steps");
                                                    } else {
                                                        step.rank = -1;
                                                    }

                                                    if (p.has("package-id") && p.get("package-id") instanceof String) {
                                                        step.packageId = p.getString("package-id");
                                                    } else {
                                                        step.packageId = "";
                                                    }

                                                    if (p.has("alternative-package-id") && p.get("alternative-package-id") instanceof String) {
                                                        step.alternativePackageId = p.getString("alternative-package-id");
                                                    } else {
                                                        step.alternativePackageId = "";
                                                    }

                                                    if (p.has("is-eligible") && p.get("is-eligible") instanceof Boolean) {
                                                        step.enabled = p.getBoolean("is-eligible");
                                                    } else {
                                                        step.enabled = true;
                                                    }

                                                    steps.add(step);
                                                }

                                                // Steps are sorted with RecordComparator mode 4
                                                // before being attached. A section without a params
                                                // array gets null items rather than an empty list.
                                                Collections.sort(steps, new RecordComparator(4));
                                                section.items = steps;
                                            } else {
                                                section.items = null;
                                            }
                                        }
                                    }

                                    if (profile.availableServices == null)
                                        profile.availableServices = new ArrayList();
                                    ((List) profile.availableServices).add(section);

                                    continue;
                                }
                            }
                        }


                    }

                    // These five lists exist after the loop even if no record of their type
                    // arrived. offers, flashProducts, rewardSurpriseProducts, supplementaryInfos
                    // and availableServices stay null when no record filled them.
                    if (profile.connectedProducts == null) profile.connectedProducts = new ArrayList();
                    Collections.sort((List) profile.connectedProducts, new RecordComparator(6));

                    if (profile.surpriseProducts == null) profile.surpriseProducts = new ArrayList();
                    Collections.sort((List) profile.surpriseProducts, new RecordComparator(7));

                    // getSubscriptionHistory creates the list when it is null, so the sort always
                    // has a list to work on.
                    Collections.sort(profile.getSubscriptionHistory(), new RecordComparator(8));

                    if (profile.billInfos == null) profile.billInfos = new ArrayList();
                    Collections.sort((List) profile.billInfos, new RecordComparator(9));

                    if (profile.flexyHistory == null) profile.flexyHistory = new ArrayList();
                    Collections.sort((List) profile.flexyHistory, new RecordComparator(10));
                }
            }

            return profile;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the caught throwable unchanged, so callers see the original
            // JSONException or IllegalArgumentException itself.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Creates the list on first use even when group is null, and appends only non-null groups.
     */
    public final void addSurpriseProduct(PackageGroup group) {
        if (this.surpriseProducts == null) {
            this.surpriseProducts = new ArrayList();
        }

        if (group != null) {
            ((List) this.surpriseProducts).add(group);
        }
    }

    // Has no effect beyond the type checks
    public static void checkCornerTreatment(k3.k_2 object) {
        if (object instanceof j5.k_2) {
            return;
        }

        if (object instanceof j5.e_2) {
        }
    }

    /**
     * Copies twelve fields into a new j5.l_2 in declaration order, from a to l, casting each to
     * the type its snapshot slot has. Each field must therefore be null or an instance of that
     * type, as the no-argument constructor arranges. walkProducts, serviceProducts and
     * familyShareUsages are not copied.
     */
    public final j5.l_2 toSnapshot() {
        j5.l_2 snapshot = new j5.l_2(0);

        snapshot.a = (k3.k_2) this.offers;
        snapshot.b = (k3.k_2) this.flashProducts;
        snapshot.c = (k3.k_2) this.connectedProducts;
        snapshot.d = (k3.k_2) this.surpriseProducts;

        snapshot.e = (j5.d) this.subscriptionHistory;
        snapshot.f = (j5.d) this.billInfos;
        snapshot.g = (j5.d) this.flexyHistory;
        snapshot.h = (j5.d) this.availableServices;

        snapshot.i = (j5.f_2) this.rewardSurpriseProducts;
        snapshot.j = (j5.f_2) this.subscriber;
        snapshot.k = (j5.f_2) this.supplementaryInfos;
        snapshot.l = (j5.f_2) this.extraCounters;

        return snapshot;
    }

    /**
     * Walks surprise groups in list order and, inside each group, its products in order. It
     * returns the first product whose getCode equals offerCode, or null. Null groups are skipped;
     * offers and flash products are not searched.
     */
    public final Package findItemById(String offerCode) {
        int count = this.surpriseProducts != null ? ((List) this.surpriseProducts).size() : 0;

        for (int i = 0; i < count; i++) {
            PackageGroup group = (PackageGroup) ((List) this.surpriseProducts).get(i);
            int productCount;

            if (group != null) {
                group.getProducts();
                productCount = group.getProducts().size();
            } else {
                productCount = 0;
            }

            for (int j = 0; j < productCount; j++) {
                Package program = (Package) group.getProducts().get(j);

                // equals is called on the product's code, so a null offerCode never matches and
                // the method returns null.
                if (program.getCode().equals(offerCode)) return program;
            }
        }

        return null;
    }

    /**
     * Returns a new list of surprise groups whose category equals the argument, in list order,
     * leaving the profile's list unchanged. When surpriseProducts is null the result is empty.
     */
    public final ArrayList getOffersByCategory(PackageCategory category) {
        ArrayList filtered = new ArrayList();

        int count = this.surpriseProducts != null ? ((List) this.surpriseProducts).size() : 0;

        for (int i = 0; i < count; i++) {
            PackageGroup offer = (PackageGroup) ((List) this.surpriseProducts).get(i);
            if (offer.category.equals(category)) {
                filtered.add(offer);
            }
        }

        return filtered;
    }

    /**
     * Stores the new empty list in offers, so later calls and callers that add to it share the
     * same list.
     */
    public final List getOffers() {
        if (this.offers == null) {
            this.offers = new ArrayList();
        }

        return (List) this.offers;
    }

    /**
     * The created Usage2 is stored, so fromJson's loop and later callers all work on one
     * subscriber object.
     */
    public final Usage2 getSubscriber() {
        if (this.subscriber == null) {
            this.subscriber = new Usage2();
        }

        return (Usage2) this.subscriber;
    }

    /**
     * Creates and stores an empty list when needed, so the sort in fromJson and callers get a
     * non-null, shared list.
     */
    public final List getSubscriptionHistory() {
        if (this.subscriptionHistory == null) {
            this.subscriptionHistory = new ArrayList();
        }

        return (List) this.subscriptionHistory;
    }

    /**
     * Returns the supplementary items whose code equals name, whose category equals type and whose
     * type equals action, sorted with RecordComparator mode 5. The profile's list is created if
     * null but is not reordered.
     */
    public final ArrayList findSupplementaryInfos(ContentType type, ActionType action, String name) {
        if (this.supplementaryInfos == null) {
            this.supplementaryInfos = new ArrayList();
        }

        ArrayList infos = new ArrayList();
        // Any null argument sets length to 0, which skips the loop, so equals is never called on
        // null and the result is empty.
        int length = action != null && type != null && name != null ? ((ArrayList) this.supplementaryInfos).size() : 0;

        for (int i = 0; i < length; i++) {
            if (name.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).code)
                    && type.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).category)
                    && action.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).type)
            ) {
                infos.add((QuizItem) ((ArrayList) this.supplementaryInfos).get(i));
            }
        }

        Collections.sort(infos, new RecordComparator(5));
        return infos;
    }

    /**
     * Matches on category and code only. type and name must be non-null whenever the list has
     * items, since equals is called on them.
     */
    public final ArrayList findSupplementaryByType(ContentType type, String name) {
        if (this.supplementaryInfos == null) {
            this.supplementaryInfos = new ArrayList();
        }

        ArrayList infos = new ArrayList();
        int length = ((ArrayList) this.supplementaryInfos).size();

        for (int i = 0; i < length; i++) {
            if (type.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).category)
                    && name.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).code)
            ) {
                infos.add((QuizItem) ((ArrayList) this.supplementaryInfos).get(i));
            }
        }

        Collections.sort(infos, new RecordComparator(5));
        return infos;
    }

    /**
     * Keeps items whose category equals type and whose code is contained in names. A duplicate in
     * names does not duplicate a result, because each item is tested once.
     */
    public final ArrayList findSupplementaryByNames(ContentType type, ArrayList names) {
        if (this.supplementaryInfos == null) {
            this.supplementaryInfos = new ArrayList();
        }

        ArrayList supplementaries = new ArrayList();
        int length = ((ArrayList) this.supplementaryInfos).size();

        for (int i = 0; i < length; i++) {
            if (type.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).category)
                    && names.contains(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).code)) {
                supplementaries.add((QuizItem) ((ArrayList) this.supplementaryInfos).get(i));
            }
        }

        Collections.sort(supplementaries, new RecordComparator(5));
        return supplementaries;
    }

    /**
     * The category is fixed to ContentType.item. A null action sets length to 0, so the result is
     * an empty list.
     */
    public final ArrayList findSupplementaryByItem(ActionType action) {
        ContentType type = ContentType.item;

        if (this.supplementaryInfos == null) {
            this.supplementaryInfos = new ArrayList();
        }

        ArrayList items = new ArrayList();
        int length = action != null ? ((ArrayList) this.supplementaryInfos).size() : 0;

        for (int i = 0; i < length; i++) {
            if (type.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).category)
                    && action.equals(((QuizItem) ((ArrayList) this.supplementaryInfos).get(i)).type)
            ) {
                items.add((QuizItem) ((ArrayList) this.supplementaryInfos).get(i));
            }
        }

        Collections.sort(items, new RecordComparator(5));
        return items;
    }

    /**
     * The cast to T is unchecked, so the original throwable is thrown as is while Java's checked
     * exception rules treat the call as throwing nothing checked. The RuntimeException return type
     * is never produced and only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
