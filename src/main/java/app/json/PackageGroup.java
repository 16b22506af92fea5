/*
 * Builds a group of packages from the "attributes" member of a JSON object. A hidden group is
 * dropped, the localized name and category are read, and the product array is parsed by
 * Package.parseList with the group's category, then sorted in place with a RecordComparator.
 * getProducts hands callers a non-null list even when none was parsed.
 */
package app.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageGroup {
    public LocalizedText name;
    public boolean shown;
    public PackageCategory category;
    public ArrayList products;

    /**
     * Without an "attributes" object the result is a bare instance with shown false and name,
     * category and products null; with show false the method returns null, so callers must handle
     * both outcomes.
     */
    public static PackageGroup parse(JSONObject paramJSONObject) throws JSONException {
        boolean bool;
        PackageGroup offerInfo = new PackageGroup();
        if (paramJSONObject != null && paramJSONObject.has("attributes") && paramJSONObject.get("attributes") instanceof JSONObject) {
            paramJSONObject = paramJSONObject.getJSONObject("attributes");
            // A missing or non-boolean "show" counts as visible.
            if (paramJSONObject.has("show") && paramJSONObject.get("show") instanceof Boolean) {
                bool = paramJSONObject.getBoolean("show");
            } else {
                bool = true;
            }
            offerInfo.shown = bool;
            if (!offerInfo.shown) {
                return null;
            } else {
                if (paramJSONObject.has("name") && paramJSONObject.get("name") instanceof JSONObject) {
                    offerInfo.name = LocalizedText.fromJson(paramJSONObject.getJSONObject("name"));
                } else {
                    offerInfo.name = new LocalizedText();
                }
                // contains is checked first so an unknown or misspelled category becomes none
                // instead of making Enum.valueOf throw IllegalArgumentException.
                if (paramJSONObject.has("category") && PackageCategory.contains(paramJSONObject.getString("category"))) {
                    offerInfo.category = Enum.valueOf(PackageCategory.class, paramJSONObject.getString("category"));
                } else {
                    offerInfo.category = PackageCategory.none;
                }
                if (paramJSONObject.has("products") && paramJSONObject.get("products") instanceof JSONArray) {
                    JSONArray jSONArray = paramJSONObject.getJSONArray("products");
                    // The category is resolved above because parseList receives it alongside the
                    // product array.
                    PackageCategory offerCategory = offerInfo.category;
                    offerInfo.products = Package.parseList(jSONArray, offerCategory, 0, false);
                } else {
                    offerInfo.products = new ArrayList();
                }
                // products is non-null at this point, so getProducts returns the stored list
                // itself and the sort reorders the group's products.
                List list = offerInfo.getProducts();
                Collections.sort(list, new RecordComparator(3));
            }
        }
        return offerInfo;
    }

    /**
     * When products is null a new empty list is returned but not stored, so adding to it leaves
     * the group unchanged.
     */
    public final List getProducts() {
        ArrayList arrayList = this.products;
        if (arrayList == null)
            arrayList = new ArrayList();
        return arrayList;
    }
}
