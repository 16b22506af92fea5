/*
 * Converts between integer codes and the string names used for traffic types, balance types,
 * validity units, package types, transaction statuses, message types, JSON tokens and cache
 * sources, and the parse methods map names back to the same codes. Small helpers build
 * concatenated strings, single-entry maps and read-only map copies. The one networked method reads
 * the stored mobile number and token pair from saved preferences, partly through getStoredValue,
 * posts a JSON body and fails unless the reply's status is "done". The class has no fields, so
 * each method depends only on its arguments and the app's shared singletons.
 */
package app.helpers;

import android.content.Context;

import app.util.AppUtils;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;
import com.brilerix.internet.services.logging.BrilerixSenderService;

import core.AppState;

import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import registry.Registration;
import services.HttpClient;
import support.BitFlags;

public abstract class EnumConverters {

    // Traffic type name → whether it is one of the known values
    public static boolean isValidTrafficType(String value) {
        // Iterates the codes returned by BitFlags.values(6) and compares value with the name for
        // each code, returning true at the first match, so for "roaming" the loop stops at code 3.
        // A code outside 1 to 6 reaches throw null, which throws a NullPointerException.
        for (int t : BitFlags.values(6)) {
            switch (t) {
                case 1: if ("onnet".equals(value)) return true; break;
                case 2: if ("offnet".equals(value)) return true; break;
                case 3: if ("roaming".equals(value)) return true; break;
                case 4: if ("national".equals(value)) return true; break;
                case 5: if ("international".equals(value)) return true; break;
                case 6: if ("other".equals(value)) return true; break;
                default: throw null;
            }
        }
        // Reached when no name matched. A null value also ends here, because every comparison
        // calls equals on the literal rather than on value.
        return false;
    }

    // Balance type value → name
    public static String getBalanceTypeName(int type) {
        // Branches on the ordinal that BitFlags.ordinal gives for type, so these cases are
        // zero-based, unlike the one-based codes in the other switches. Ordinal 3 gives the same
        // result as an unmatched ordinal.
        switch (BitFlags.ordinal(type)) {
            case 0: return "SharedCredit";
            case 1: return "DataShared";
            case 2: return "ScratchCard";
            case 3: return "";
            case 4: return "FamilyShare";
            default: return "";
        }
    }

    // Validity unit value → display label
    public static String getValidityUnitLabel(Context ctx, int unit) {
        // Also zero-based through BitFlags.ordinal. Ordinals 1 and 5 share one string resource,
        // and any ordinal without a case, such as 4, shows "-" instead of a resource.
        switch (BitFlags.ordinal(unit)) {
            case 0: return ctx.getString(2131951988);
            case 1:
            case 5: return ctx.getString(2131951984);
            case 2: return ctx.getString(2131951996);
            case 3: return ctx.getString(2131951991);
            default: return "-";
        }
    }

    // Validity unit value → name
    public static String getValidityUnitName(int unit) {
        // Codes 1 to 6 are the same codes parseValidityUnit returns, so
        // getValidityUnitName(parseValidityUnit("weeks")) gives back "weeks". Any other code
        // throws a NullPointerException via throw null.
        switch (unit) {
            case 1: return "hours";
            case 2: return "days";
            case 3: return "weeks";
            case 4: return "months";
            case 5: return "none";
            case 6: return "bill_period";
            default: throw null;
        }
    }

    // Package type value → name
    public static String getPackageTypeName(int type) {
        // Any code outside 1 to 5 throws a NullPointerException.
        switch (type) {
            case 1: return "money";
            case 2: return "data";
            case 3: return "scratch";
            case 4: return "none";
            case 5: return "family";
            default: throw null;
        }
    }

    // Type value → storage index
    public static int toStorageIndex(int type) {
        // Codes 1 to 4 map to 0 to 3, and codes 5 to 11 map with an offset of two (for example 6
        // becomes 8), so indexes 4 to 6 are never returned. Other codes throw a
        // NullPointerException.
        switch (type) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 7;
            case 6: return 8;
            case 7: return 9;
            case 8: return 10;
            case 9: return 11;
            case 10: return 12;
            case 11: return 13;
            default: throw null;
        }
    }

    // Base plus the length of the string form of value
    public static int addLength(int base, String value) {
        // String.valueOf turns a null value into "null", so addLength(3, null) returns 7 and
        // addLength(3, "abc") returns 6.
        return String.valueOf(value).length() + base;
    }

    // Advances the iterator and returns an exception for the caller to throw
    public static ClassCastException nextClassCastException(Iterator iterator) {
        // Consumes one element. next throws NoSuchElementException when the iterator is exhausted,
        // and getClass throws a NullPointerException when the element is null. The new exception
        // is returned, not thrown, so the caller decides whether to throw it.
        iterator.next().getClass();
        return new ClassCastException();
    }

    /**
     * The output order differs from the parameter order: concatWithInts(3, 4, "a", "-") gives
     * "a3-4". A null prefix makes the StringBuilder constructor throw a NullPointerException.
     */
    public static String concatWithInts(int first, int second, String prefix, String middle) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String appendChar(String text, char c) {
        return new StringBuilder(text).append(c).toString();
    }

    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * The value goes between prefix and suffix although it is the last parameter, so
     * concatWithInt("x", "y", 5) gives "x5y".
     */
    public static String concatWithInt(String prefix, String suffix, int value) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Returns a mutable HashMap that holds exactly one entry, keyed by the class.
     */
    public static HashMap singletonClassMap(Class type, Registration value) {
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    public static Map unmodifiableCopy(HashMap map) {
        // Copies the map before wrapping it, so later changes to the argument do not show through
        // the result, and callers cannot modify the returned view.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    // JSON token kind → name
    public static String getJsonTokenName(int token) {
        switch (token) {
            case 1: return "BEGIN_ARRAY";
            case 2: return "END_ARRAY";
            case 3: return "BEGIN_OBJECT";
            case 4: return "END_OBJECT";
            case 5: return "NAME";
            case 6: return "STRING";
            case 7: return "NUMBER";
            case 8: return "BOOLEAN";
            case 9: return "NULL";
            case 10: return "END_DOCUMENT";
            // An unknown token yields the four-letter string "null", not a null reference.
            default: return "null";
        }
    }

    // Data source kind → name
    public static String getCacheSourceName(int source) {
        switch (source) {
            case 1: return "LOCAL";
            case 2: return "REMOTE";
            case 3: return "DATA_DISK_CACHE";
            case 4: return "RESOURCE_DISK_CACHE";
            case 5: return "MEMORY_CACHE";
            // As with token names, an unmatched source gives the text "null".
            default: return "null";
        }
    }

    // Traffic type name → value
    public static int parseTrafficType(String name) {
        // Returns the same codes, 1 to 6, that the cases in isValidTrafficType use. Null and
        // unknown names both throw, and the message follows the enum valueOf style.
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("onnet")) return 1;
        if (name.equals("offnet")) return 2;
        if (name.equals("roaming")) return 3;
        if (name.equals("national")) return 4;
        if (name.equals("international")) return 5;
        if (name.equals("other")) return 6;
        throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Balance.TrafficType." + name);
    }

    // Transaction status name → value
    public static int parseTransactionStatus(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("done")) return 1;
        if (name.equals("initiated")) return 2;
        if (name.equals("pending")) return 3;
        if (name.equals("failed")) return 4;
        if (name.equals("none")) return 5;
        throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Transaction.Status." + name);
    }

    // Message type name → value
    public static int parseMessageType(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("question")) return 1;
        if (name.equals("response")) return 2;
        if (name.equals("none")) return 3;
        throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.legal.Message.Type." + name);
    }

    // Validity unit name → value
    public static int parseValidityUnit(String name) {
        // Inverse of getValidityUnitName for the same six codes.
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("hours")) return 1;
        if (name.equals("days")) return 2;
        if (name.equals("weeks")) return 3;
        if (name.equals("months")) return 4;
        if (name.equals("none")) return 5;
        if (name.equals("bill_period")) return 6;
        throw new IllegalArgumentException("No enum constant com.brilerix.internet.models.Package.ValidityUnits." + name);
    }

    // Looks up a stored value by key
    public static Object getStoredValue(String key) {
        // Reads from saved preferences through the application context, so callers need no Context
        // of their own. The result is untyped, and callers cast it.
        return AppUtils.getSavedPreference(AppDelegate.getInstance().getApplicationContext(), key);
    }

    // Posts the body for the stored mobile number; throws unless the response status is "done"
    public static void postConfirmation(JSONObject body) throws Exception {
        int senderJobId = BrilerixSenderService.JOB_ID;
        AppState.getInstance();
        String mobileNumber = (String) AppUtils.getSavedPreference(AppDelegate.getInstance().getApplicationContext(), "mobileNumber");
        String accessToken = (String) getStoredValue("access_token");
        String tokenType = (String) getStoredValue("token_type");
        // The JSON body is serialized with toString and sent with the application/json media type.
        RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), body.toString());
        // The mobile number is substituted into the format string from Constants to build the
        // request URL.
        String url = String.format(Constants.getInstance().F59dfb1c0(), mobileNumber);
        HttpClient api = (HttpClient) com.bumptech.glide.ServiceFactory
                .build(30000, 0, false, true)
                .create(HttpClient.class);
        // execute performs the request, and its body field is read. The token type and access
        // token are joined with a single space, for example "type token", and passed along with
        // the URL and body.
        Object result = api.post(url, requestBody, tokenType + " " + accessToken).execute().body;
        // A null body becomes "", which new JSONObject rejects with a JSONException, so an empty
        // reply fails just as a bad status does.
        String json = result != null ? (String) result : "";
        // A reply without a "status" key also throws, with a JSONException from getString. Any
        // status other than "done", such as "pending", throws a plain Exception with no message.
        if (!new JSONObject(json).getString("status").equals("done")) {
            throw new Exception();
        }
    }
}
