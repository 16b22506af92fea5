/*
 * Holds text in several languages as two maps keyed by language code, read from JSON and written
 * back to it. parse wraps fromJson, which turns the "text" and "text-value" members into maps
 * through toMap. getText picks an entry by the first two letters of a locale string, and toJson
 * rebuilds the same two members, so a round trip keeps both maps.
 */
package app.json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalizedText implements Serializable {
    public HashMap texts;
    public HashMap textValues;

    /**
     * Any failure, from malformed JSON to a member that is not an object, yields a bare instance
     * whose two maps are null rather than empty.
     */
    public static LocalizedText parse(String paramString) {
        try {
            return fromJson(new JSONObject(paramString));
        } catch (Exception e) {
            return new LocalizedText();
        }
    }

    /**
     * Missing members become empty maps, so both fields are non-null on return; a member that is
     * present but not an object makes getJSONObject throw JSONException.
     */
    public static LocalizedText fromJson(JSONObject paramJSONObject) throws JSONException {
        HashMap hashMap;
        LocalizedText localizedText = new LocalizedText();
        if (paramJSONObject.has("text")) {
            hashMap = toMap(paramJSONObject.getJSONObject("text"));
        } else {
            hashMap = new HashMap();
        }
        localizedText.texts = hashMap;
        if (paramJSONObject.has("text-value")) {
            hashMap = toMap(paramJSONObject.getJSONObject("text-value"));
        } else {
            hashMap = new HashMap();
        }
        localizedText.textValues = hashMap;
        // A plain language map such as {"fr": ...} is read as the texts themselves
        if (!paramJSONObject.has("text") && !paramJSONObject.has("text-value") && paramJSONObject.has("fr")) {
            localizedText.texts = toMap(paramJSONObject);
        }
        return localizedText;
    }

    /**
     * An object with no members has null names(), so the loop never runs and the result is an
     * empty map; otherwise every member is stored under its name as a string.
     */
    public static HashMap toMap(JSONObject paramJSONObject) throws JSONException {
        HashMap<Object, Object> hashMap = new HashMap<>();
        int i = 0;
        int j = 0;
        if (paramJSONObject.names() != null)
            j = paramJSONObject.length();
        for (int k = i; k < j; k++) {
            JSONArray jSONArray = paramJSONObject.names();
            Objects.requireNonNull(jSONArray);
            String str = jSONArray.get(k).toString();
            hashMap.put(str, paramJSONObject.getString(str));
        }
        return hashMap;
    }

    /**
     * For "fr_FR" the key is "fr"; a locale shorter than two characters, a null locale or a null
     * texts map lands in the catch and returns an empty string, while a language that is simply
     * absent returns null.
     */
    public final String getText(String str) {
        HashMap hashMap;
        String str1= "";
        try {
            hashMap = this.texts;
            // Texts are keyed by the two-letter language code
            return (String) hashMap.get(str.substring(0, 2));
        } catch (Exception exception) {
            return str1;
        }
    }

    /**
     * A null argument or null map just omits that member, so the result can be an empty object,
     * which fromJson reads back as two empty maps.
     */
    public static JSONObject toJson(LocalizedText paramLocalizedText) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (paramLocalizedText != null && paramLocalizedText.texts != null)
            jSONObject.put("text", new JSONObject(paramLocalizedText.texts));
        if (paramLocalizedText != null && paramLocalizedText.textValues != null)
            jSONObject.put("text-value", new JSONObject(paramLocalizedText.textValues));
        return jSONObject;
    }
}
