/*
 * Builds a Package from one offer JSON object and filters lists of them. parse checks each key's
 * presence and JSON type before reading it, and otherwise stores a default. It then fills balances
 * from "balances", or from "usages" in mode 3, and bundles from "bundles", sorting each list with
 * RecordComparator. parseList runs parse over an array with one mode and category and keeps the
 * shown items that pass its optional type filter. The getters give defaults for fields left unset,
 * so a Package built without parse still reads sensibly.
 */
package app.json;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.EnumConverters;
import support.BitFlags;
import time.DateFormatter;

/**
 * Product parsed from offer JSON. Every field falls back to a default when its key is missing or
 * has an unexpected JSON type.
 */
public final class Package {
    /**
     * Set to an empty string, not null, when "id" is missing or not a JSON string, so a numeric id
     * gives "".
     */
    public String packageId;
    public String code;
    /**
     * After parse this is never null: a missing or non-object "name" gives an empty LocalizedText.
     */
    public LocalizedText name;
    /**
     * Read only from a JSON string, as parse's price comment explains.
     */
    public double price;
    public double discountPrice;
    /**
     * parseList adds an item only when this is true.
     */
    public boolean shown;
    /**
     * Comes from the caller's argument, not from the JSON.
     */
    public PackageCategory category;
    public boolean illegible;
    public LocalizedText shortDescription;
    public LocalizedText mediumDescription;
    /**
     * getPeriodLength returns this unchanged unless periodicUnit is 6.
     */
    public int periodicAmount;
    public int displayOrder;
    /**
     * Both dates stay null when the key is missing or is not a string.
     */
    public Date expiryAt;
    public Date validTo;
    public boolean cugProduct;
    public boolean child;
    public boolean familyProduct;
    /**
     * UsageDisplay entries sorted with RecordComparator(2). After parse this is never null, and it
     * is empty when "bundles" is missing.
     */
    public ArrayList bundles;
    /**
     * Usage entries sorted with RecordComparator(1), filled from "balances" or "usages" depending
     * on parse's mode.
     */
    public ArrayList balances;
    public boolean promo;
    /**
     * parse stores 1 to 6 here. 0 appears only on an object parse did not fill, and getPackageType
     * reads it as 6.
     */
    public int packageType;
    /**
     * parse stores EnumConverters' value or 5. The value 6 makes getPeriodLength use the month's
     * length.
     */
    public int periodicUnit;

    /**
     * paramInt 3 reads balances from "usages"; any other value reads "balances". Every Throwable,
     * including JSONException, leaves through rethrow, even though no throws clause is declared.
     */
    public static Package parse(JSONObject paramJSONObject, int paramInt, PackageCategory paramOfferCategory) {
        // The whole body sits in one try, so any exception, checked or not, leaves through
        // rethrow.
        try {
            Package productItem = new Package();
            // Set first, so the category is stored whatever the JSON holds.
            productItem.category = paramOfferCategory;
            // Package type is stored as 1..6 (sms, pag, data, voice, free, none); unknown names fall back to none
            typeParsed:
            {
                // has is tested first because getString throws JSONException for a missing key.
                if (paramJSONObject.has("type")) {
                    String str = paramJSONObject.getString("type");
                    // Each candidate number is turned into its type name and compared with the
                    // JSON text, case-sensitively.
                    for (int value : BitFlags.values(6)) {
                        String typeName;
                        switch (value) {
                            case 1:
                                typeName = "sms";
                                break;
                            case 2:
                                typeName = "pag";
                                break;
                            case 3:
                                typeName = "data";
                                break;
                            case 4:
                                typeName = "voice";
                                break;
                            case 5:
                                typeName = "free";
                                break;
                            case 6:
                                typeName = "none";
                                break;
                            default:
                                // A number outside 1 to 6 would reach throw null, which raises
                                // NullPointerException; the outer catch passes it on through
                                // rethrow.
                                throw null;
                        }
                        // For example, "voice" matches when value is 4, and the second mapping
                        // also yields 4, which is then stored.
                        if (typeName.equals(str)) {
                            // This name-to-number mapping must stay in step with the switch above.
                            String name = paramJSONObject.getString("type");
                            if (name == null)
                                throw new NullPointerException("Name is null");
                            int type;
                            if (name.equals("sms")) {
                                type = 1;
                            } else if (name.equals("pag")) {
                                type = 2;
                            } else if (name.equals("data")) {
                                type = 3;
                            } else if (name.equals("voice")) {
                                type = 4;
                            } else if (name.equals("free")) {
                                type = 5;
                            } else {
                                if (!name.equals("none"))
                                    throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Package.PackageType.".concat(name));
                                type = 6;
                            }
                            productItem.packageType = type;
                            // The labelled break skips the fallback to 6 that follows the loop.
                            break typeParsed;
                        }
                    }
                }
                // Reached when "type" is missing or is not one of the six names.
                productItem.packageType = 6;
            }
            // Only a JSON boolean counts, so the string "true" gives false. Products with shown
            // false are dropped by parseList.
            if (paramJSONObject.has("show") && paramJSONObject.get("show") instanceof Boolean) {
                // For example, "show": true gives true, while "show": 1 or "show": "true" give
                // false.
                productItem.shown = paramJSONObject.getBoolean("show");
            } else {
                productItem.shown = false;
            }
            // The same Boolean-only rule applies to each flag below, and a missing key gives
            // false.
            if (paramJSONObject.has("is-cug-product") && paramJSONObject.get("is-cug-product") instanceof Boolean) {
                productItem.cugProduct = paramJSONObject.getBoolean("is-cug-product");
            } else {
                productItem.cugProduct = false;
            }
            if (paramJSONObject.has("id") && paramJSONObject.get("id") instanceof String) {
                productItem.packageId = paramJSONObject.getString("id");
            } else {
                productItem.packageId = "";
            }
            if (paramJSONObject.has("code") && paramJSONObject.get("code") instanceof String) {
                productItem.code = paramJSONObject.getString("code");
            } else {
                productItem.code = "";
            }
            // "name" must be a JSON object; a plain string name gives an empty LocalizedText.
            if (paramJSONObject.has("name") && paramJSONObject.get("name") instanceof JSONObject) {
                productItem.name = LocalizedText.fromJson(paramJSONObject.getJSONObject("name"));
            } else {
                productItem.name = new LocalizedText();
            }
            // Only a string price is read, and getDouble parses it, so "1500" gives 1500.0. A
            // numeric JSON price gives 0, and a non-numeric string throws out of parse.
            if (paramJSONObject.has("price") && paramJSONObject.get("price") instanceof String) {
                productItem.price = paramJSONObject.getDouble("price");
            } else {
                productItem.price = 0.0D;
            }
            // Same string-only rule as price; for example, "25.5" gives 25.5 and 25.5 as a number
            // gives 0.
            if (paramJSONObject.has("discount-price") && paramJSONObject.get("discount-price") instanceof String) {
                productItem.discountPrice = paramJSONObject.getDouble("discount-price");
            } else {
                productItem.discountPrice = 0.0D;
            }
            if (paramJSONObject.has("illegible") && paramJSONObject.get("illegible") instanceof Boolean) {
                productItem.illegible = paramJSONObject.getBoolean("illegible");
            } else {
                productItem.illegible = false;
            }
            if (paramJSONObject.has("long-info-text") && paramJSONObject.get("long-info-text") instanceof JSONObject)
                LocalizedText.fromJson(paramJSONObject.getJSONObject("long-info-text"));
            // Like name, each description defaults to an empty LocalizedText rather than null.
            if (paramJSONObject.has("short-description") && paramJSONObject.get("short-description") instanceof JSONObject) {
                productItem.shortDescription = LocalizedText.fromJson(paramJSONObject.getJSONObject("short-description"));
            } else {
                productItem.shortDescription = new LocalizedText();
            }
            if (paramJSONObject.has("medium-description") && paramJSONObject.get("medium-description") instanceof JSONObject) {
                productItem.mediumDescription = LocalizedText.fromJson(paramJSONObject.getJSONObject("medium-description"));
            } else {
                productItem.mediumDescription = new LocalizedText();
            }
            // A fractional or non-Integer number falls back to 0. The same applies to the other
            // Integer checks below.
            if (paramJSONObject.has("periodic-amount") && paramJSONObject.get("periodic-amount") instanceof Integer) {
                // For example, 30 gives 30, while 30.0 or a number too large for an int gives 0.
                productItem.periodicAmount = paramJSONObject.getInt("periodic-amount");
            } else {
                productItem.periodicAmount = 0;
            }
            // Only known unit names are accepted; anything else falls back to 5
            unitParsed:
            {
                // As with "type", has is tested first because getString throws on a missing key.
                if (paramJSONObject.has("periodic-unit")) {
                    String str = paramJSONObject.getString("periodic-unit");
                    // The numbers go through EnumConverters' name lookup, so the accepted
                    // spellings are whatever getValidityUnitName returns.
                    for (int value : BitFlags.values(6)) {
                        if (EnumConverters.getValidityUnitName(value).equals(str)) {
                            // The name is matched before this call, so parseValidityUnit only ever
                            // receives a known unit name.
                            productItem.periodicUnit = EnumConverters.parseValidityUnit(paramJSONObject.getString("periodic-unit"));
                            break unitParsed;
                        }
                    }
                }
                // Reached when "periodic-unit" is missing or matches no name, because a match
                // breaks out of the block first.
                productItem.periodicUnit = 5;
            }
            // Only a JSON integer counts, as with periodic-amount.
            if (paramJSONObject.has("display-order") && paramJSONObject.get("display-order") instanceof Integer) {
                productItem.displayOrder = paramJSONObject.getInt("display-order");
            } else {
                productItem.displayOrder = 0;
            }
            if (paramJSONObject.has("expiry-at") && paramJSONObject.get("expiry-at") instanceof String) {
                // Expected form is ISO with milliseconds and a literal Z, read in GMT.
                productItem.expiryAt = DateFormatter.parse(paramJSONObject.getString("expiry-at"), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "GMT");
            } else {
                productItem.expiryAt = null;
            }
            if (paramJSONObject.has("valid-to") && paramJSONObject.get("valid-to") instanceof String) {
                // Uses the same ISO pattern and GMT zone as expiry-at.
                productItem.validTo = DateFormatter.parse(paramJSONObject.getString("valid-to"), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "GMT");
            } else {
                productItem.validTo = null;
            }
            // Used whenever a balance or bundle has a missing or unknown type or unit.
            DataUnit dataUnit = DataUnit.none;
            // Used whenever a type key is missing or names no ServiceType constant.
            ServiceType serviceType = ServiceType.none;
            // paramInt is reused below as a loop bound, so the mode must be tested before it is
            // overwritten.
            if (paramInt != 3) {
                // Mode is not 3, so balances come from "balances"; a missing or non-array key
                // gives an empty list.
                if (paramJSONObject.has("balances") && paramJSONObject.get("balances") instanceof JSONArray) {
                    ArrayList arrayList;
                    JSONArray jSONArray = paramJSONObject.getJSONArray("balances");
                    arrayList = new ArrayList();
                    if (jSONArray != null) {
                        // From here on paramInt holds the array length, not the mode.
                        paramInt = jSONArray.length();
                    } else {
                        paramInt = 0;
                    }
                    // An element that is not a JSON object makes getJSONObject throw, which fails
                    // the whole parse.
                    for (int b = 0; b < paramInt; b++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(b);
                        Usage usage = new Usage();
                        if (jSONObject.has("id") && jSONObject.get("id") instanceof String) {
                            jSONObject.getString("id");
                        }
                        if (jSONObject.has("display-order") && jSONObject.get("display-order") instanceof Integer) {
                            // Display order is kept in quantity, and -1 marks a missing order.
                            usage.quantity = jSONObject.getInt("display-order");
                        } else {
                            usage.quantity = -1;
                        }
                        if (jSONObject.has("remaining-amount") && jSONObject.get("remaining-amount") instanceof Integer) {
                            jSONObject.getInt("remaining-amount");
                        }
                        // Enum.valueOf needs the exact, case-sensitive constant name; hasName
                        // guards it from throwing.
                        if (jSONObject.has("bundle-type") && ServiceType.hasName(jSONObject.getString("bundle-type"))) {
                            // The hasName check lets only exact constant names through; for
                            // example, "DATA" does not match a constant named data.
                            usage.type = Enum.valueOf(ServiceType.class, jSONObject.getString("bundle-type"));
                        } else {
                            usage.type = serviceType;
                        }
                        if (jSONObject.has("amount") && jSONObject.get("amount") instanceof Integer) {
                            // amount goes to price and total-amount to cost. Both must be JSON
                            // integers, so 100 gives 100.0 and 1.5 gives 0.0.
                            usage.price = jSONObject.getInt("amount");
                        } else {
                            usage.price = 0.0D;
                        }
                        if (jSONObject.has("total-amount") && jSONObject.get("total-amount") instanceof Integer) {
                            usage.cost = jSONObject.getInt("total-amount");
                        } else {
                            usage.cost = 0.0D;
                        }
                        if (jSONObject.has("unlimited") && jSONObject.get("unlimited") instanceof Boolean) {
                            // The unlimited flag is kept in active.
                            usage.active = jSONObject.getBoolean("unlimited");
                        } else {
                            usage.active = Boolean.valueOf(false);
                        }
                        // The traffic type goes through isValidTrafficType before
                        // parseTrafficType, so parsing only ever sees an accepted name.
                        if (jSONObject.has("traffic-type") && EnumConverters.isValidTrafficType(jSONObject.getString("traffic-type"))) {
                            usage.position = EnumConverters.parseTrafficType(jSONObject.getString("traffic-type"));
                        } else {
                            // 6 is the traffic-type fallback, the same value used for bundle
                            // icons.
                            usage.position = 6;
                        }
                        // unit is matched by exact DataUnit constant name, with none as the
                        // fallback.
                        if (jSONObject.has("unit") && DataUnit.hasName(jSONObject.getString("unit"))) {
                            usage.unit = Enum.valueOf(DataUnit.class, jSONObject.getString("unit"));
                        } else {
                            usage.unit = dataUnit;
                        }
                        if (jSONObject.has("short-description") && jSONObject.get("short-description") instanceof JSONObject) {
                            // Unlike the package-level descriptions, a missing short-description
                            // here leaves plan null, not an empty LocalizedText.
                            usage.plan = LocalizedText.fromJson(jSONObject.getJSONObject("short-description"));
                        } else {
                            usage.plan = null;
                        }
                        if (jSONObject.has("is-shareable") && jSONObject.get("is-shareable") instanceof Boolean) {
                            // is-shareable is kept in free.
                            usage.free = jSONObject.getBoolean("is-shareable");
                        } else {
                            usage.free = false;
                        }
                        arrayList.add(usage);
                    }
                    // The sort runs after every entry is read, so the JSON's order does not reach
                    // balances.
                    Collections.sort(arrayList, new RecordComparator(1));
                    productItem.balances = arrayList;
                } else {
                    productItem.balances = new ArrayList();
                }
            } else if (paramJSONObject.has("usages") && paramJSONObject.get("usages") instanceof JSONArray) {
                ArrayList arrayList;
                JSONArray jSONArray = paramJSONObject.getJSONArray("usages");
                arrayList = new ArrayList();
                if (jSONArray != null) {
                    paramInt = jSONArray.length();
                } else {
                    paramInt = 0;
                }
                for (int b = 0; b < paramInt; b++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(b);
                    // Entries in this mode are built as QuizAnswerFragment, a Usage subtype,
                    // instead of plain Usage.
                    Usage usage = new QuizAnswerFragment();
                    if (jSONObject.has("used") && jSONObject.get("used") instanceof Integer) {
                        jSONObject.getInt("used");
                    }
                    // This mode reads the service type from "type", not "bundle-type".
                    if (jSONObject.has("type") && ServiceType.hasName(jSONObject.getString("type"))) {
                        usage.type = Enum.valueOf(ServiceType.class, jSONObject.getString("type"));
                    } else {
                        usage.type = serviceType;
                    }
                    if (jSONObject.has("left") && jSONObject.get("left") instanceof Integer) {
                        // The remaining amount is kept in price and the total in cost. The unit
                        // choice below reads cost.
                        usage.price = jSONObject.getInt("left");
                    } else {
                        usage.price = 0.0D;
                    }
                    if (jSONObject.has("total") && jSONObject.get("total") instanceof Integer) {
                        usage.cost = jSONObject.getInt("total");
                    } else {
                        usage.cost = 0.0D;
                    }
                    // In this mode the unlimited flag comes from "unlimited-usage".
                    if (jSONObject.has("unlimited-usage") && jSONObject.get("unlimited-usage") instanceof Boolean) {
                        usage.active = jSONObject.getBoolean("unlimited-usage");
                    } else {
                        usage.active = Boolean.valueOf(false);
                    }
                    // In this mode the traffic type comes from "category", with the same
                    // validation and fallback 6.
                    if (jSONObject.has("category") && EnumConverters.isValidTrafficType(jSONObject.getString("category"))) {
                        usage.position = EnumConverters.parseTrafficType(jSONObject.getString("category"));
                    } else {
                        usage.position = 6;
                    }
                    // The unit is derived from the service type's position; data picks a unit by total size
                    int ordinal = usage.type.ordinal();
                    // Ordinal 0 gets pieces no matter what the amounts are.
                    if (ordinal == 0) {
                        usage.unit = DataUnit.pieces;
                    } else if (ordinal == 3) {
                        // Thresholds are 1024 and 1024². For example, a total of 2048 gives gb,
                        // 500 gives mb and 1048576 gives tb. This depends on ServiceType ordinals,
                        // so reordering its constants changes the units.
                        if (usage.cost >= 1048576.0D) {
                            usage.unit = DataUnit.tb;
                        } else if (usage.cost >= 1024.0D) {
                            usage.unit = DataUnit.gb;
                        } else {
                            usage.unit = DataUnit.mb;
                        }
                    } else if (ordinal == 4 || ordinal == 5) {
                        // Ordinals 4 and 5 share the da unit.
                        usage.unit = DataUnit.da;
                    } else if (ordinal == 6) {
                        usage.unit = DataUnit.minutes;
                    } else {
                        // Any ordinal not handled above, including the fallback type's own ordinal
                        // if it falls outside these cases, gets DataUnit.none.
                        usage.unit = dataUnit;
                    }
                    arrayList.add(usage);
                }
                // Uses the same ordering as the balances mode.
                Collections.sort(arrayList, new RecordComparator(1));
                productItem.balances = arrayList;
            } else {
                // Mode 3 without a "usages" array gives an empty list, never null.
                productItem.balances = new ArrayList();
            }
            // Bundles are read in every mode.
            if (paramJSONObject.has("bundles") && paramJSONObject.get("bundles") instanceof JSONArray) {
                ArrayList arrayList;
                JSONArray jSONArray = paramJSONObject.getJSONArray("bundles");
                arrayList = new ArrayList();
                if (jSONArray != null) {
                    // paramInt is reused again, now as the bundle count.
                    paramInt = jSONArray.length();
                } else {
                    paramInt = 0;
                }
                for (int b = 0; b < paramInt; b++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(b);
                    UsageDisplay usageDisplay = new UsageDisplay();
                    if (jSONObject.has("id") && jSONObject.get("id") instanceof String) {
                        jSONObject.getString("id");
                    }
                    if (jSONObject.has("commercial-name") && jSONObject.get("commercial-name") instanceof JSONObject) {
                        // A missing commercial-name gives an empty LocalizedText, so bundle plans
                        // are never null.
                        usageDisplay.plan = LocalizedText.fromJson(jSONObject.getJSONObject("commercial-name"));
                    } else {
                        usageDisplay.plan = new LocalizedText();
                    }
                    if (jSONObject.has("display-order") && jSONObject.get("display-order") instanceof Integer) {
                        // As in balances, -1 marks a missing display order.
                        usageDisplay.quantity = jSONObject.getInt("display-order");
                    } else {
                        usageDisplay.quantity = -1;
                    }
                    if (jSONObject.has("free-usage-amount") && jSONObject.get("free-usage-amount") instanceof Integer) {
                        // free-usage-amount must be a JSON integer; for example, 500 gives 500.0.
                        usageDisplay.size = jSONObject.getInt("free-usage-amount");
                    } else {
                        usageDisplay.size = 0.0D;
                    }
                    if (jSONObject.has("unlimited") && jSONObject.get("unlimited") instanceof Boolean) {
                        usageDisplay.unlimited = jSONObject.getBoolean("unlimited");
                    } else {
                        usageDisplay.unlimited = false;
                    }
                    if (jSONObject.has("usage-type") && ServiceType.hasName(jSONObject.getString("usage-type"))) {
                        // getBundle matches on this kind, and a missing or unknown usage-type
                        // gives ServiceType.none.
                        usageDisplay.kind = Enum.valueOf(ServiceType.class, jSONObject.getString("usage-type"));
                    } else {
                        usageDisplay.kind = serviceType;
                    }
                    if (jSONObject.has("usage-unit") && DataUnit.hasName(jSONObject.getString("usage-unit"))) {
                        // usage-unit is matched by exact DataUnit constant name, with none as the
                        // fallback.
                        usageDisplay.unit = Enum.valueOf(DataUnit.class, jSONObject.getString("usage-unit"));
                    } else {
                        usageDisplay.unit = dataUnit;
                    }
                    // This key is capitalised, unlike "traffic-type" in balances, and JSON keys
                    // are case-sensitive.
                    if (jSONObject.has("Traffic-type") && EnumConverters.isValidTrafficType(jSONObject.getString("Traffic-type"))) {
                        usageDisplay.iconIndex = EnumConverters.parseTrafficType(jSONObject.getString("Traffic-type"));
                    } else {
                        // Same fallback 6 as the balances' traffic type.
                        usageDisplay.iconIndex = 6;
                    }
                    arrayList.add(usageDisplay);
                }
                // Bundles use comparator mode 2, while balances use mode 1.
                Collections.sort(arrayList, new RecordComparator(2));
                productItem.bundles = arrayList;
            } else {
                productItem.bundles = new ArrayList();
            }
            // is-child and is-family-product follow the Boolean-only rule and default to false.
            if (paramJSONObject.has("is-child") && paramJSONObject.get("is-child") instanceof Boolean) {
                productItem.child = paramJSONObject.getBoolean("is-child");
            } else {
                productItem.child = false;
            }
            if (paramJSONObject.has("is-family-product") && paramJSONObject.get("is-family-product") instanceof Boolean) {
                productItem.familyProduct = paramJSONObject.getBoolean("is-family-product");
            } else {
                productItem.familyProduct = false;
            }
            // "style" is a string that holds another JSON document. Errors inside it are printed
            // and ignored, so a bad style never fails the product.
            if (paramJSONObject.has("style") && paramJSONObject.get("style") instanceof String) {
                String str = paramJSONObject.getString("style");
                try {
                    // A style with no "item" object throws JSONException, which the inner catch
                    // absorbs.
                    JSONObject item = new JSONObject(str).getJSONObject("item");
                    // Color.parseColor throws IllegalArgumentException for an unknown colour, and
                    // that is also caught below.
                    if (item.has("background") && item.get("background") instanceof String)
                        Color.parseColor(item.getString("background"));
                } catch (Exception exception) {
                    // After logging, parsing carries on to is-promo as if there were no style.
                    exception.printStackTrace();
                }
            }
            if (paramJSONObject.has("is-promo") && paramJSONObject.get("is-promo") instanceof Boolean) {
                productItem.promo = paramJSONObject.getBoolean("is-promo");
            } else {
                // Unlike the other flags, promo defaults to true when absent.
                productItem.promo = true;
            }
            // Every field has been given a value or a default by this point.
            return productItem;
        } catch (Throwable throwable) {
            // rethrow never returns, and the throw keyword only satisfies the compiler that this
            // path ends.
            throw rethrow(throwable);
        }
    }

    /**
     * A null array gives an empty list. Items are kept only when shown. When paramBoolean is true,
     * items for which BitFlags.matches(6, type) holds are also dropped. Any parse error fails the
     * whole list.
     */
    public static ArrayList parseList(JSONArray paramJSONArray, PackageCategory paramOfferCategory, int paramInt, boolean paramBoolean) throws JSONException {
        ArrayList<Package> arrayList = new ArrayList();
        int count;
        // A null array gives a count of 0, so the loop is skipped and an empty list is returned.
        if (paramJSONArray != null) {
            count = paramJSONArray.length();
        } else {
            count = 0;
        }
        for (int b = 0; b < count; b++) {
            // paramInt is passed on as parse's mode, so 3 reads each item's "usages".
            Package productItem = parse(paramJSONArray.getJSONObject(b), paramInt, paramOfferCategory);
            // An item is kept only if shown is true and, when paramBoolean is set,
            // BitFlags.matches does not hold. With paramBoolean false, only shown matters.
            if ((!paramBoolean || !BitFlags.matches(6, productItem.getPackageType())) && productItem.shown)
                arrayList.add(productItem);
        }
        // Keeps the array's order, minus the items that were dropped.
        return arrayList;
    }

    /**
     * Returns the first bundle whose kind equals the argument, or null when none match or bundles
     * is null.
     */
    public final UsageDisplay getBundle(ServiceType paramServiceType) {
        ArrayList arrayList = this.bundles;
        int i = 0;
        if (arrayList != null) {
            i = arrayList.size();
        }
        for (int b = 0; b < i; b++) {
            // The scan runs in the sorted order parse left, so the first match wins and later
            // bundles of the same kind are skipped.
            if (((UsageDisplay)this.bundles.get(b)).kind.equals(paramServiceType))
                return (UsageDisplay)this.bundles.get(b);
        }
        return null;
    }

    /**
     * Returns the stored list itself, so callers' changes affect this item. A null field gives a
     * fresh list that is not stored.
     */
    public final List getBalances() {
        // Unlike getBundle, this returns the field itself rather than scanning it.
        ArrayList arrayList = this.balances;
        if (arrayList == null)
            arrayList = new ArrayList();
        return arrayList;
    }

    /**
     * Calendar field 5 is DAY_OF_MONTH, so unit 6 gives 28 to 31 and ignores periodicAmount.
     */
    public final int getPeriodLength() {
        // Unit 6 means a whole month: use the current month's number of days
        return (this.periodicUnit != 6) ? this.periodicAmount : Calendar.getInstance().getActualMaximum(5);
    }

    /**
     * parse stores "" rather than null, so the null branch matters only for objects parse did not
     * fill.
     */
    public final String getCode() {
        String str = this.code;
        if (str == null)
            str = "";
        return str;
    }

    /**
     * 0 means the field was never set and is read as 6, the "none" type.
     */
    public final int getPackageType() {
        // For example, a Package created with new and never parsed reports 6.
        int i = this.packageType;
        if (i == 0)
            i = 6;
        return i;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged and
        // nothing is ever returned.
        throw (T) thrown;
    }
}
