/*
 * Builds QuizItem trees from org.json objects. fromJson reads one object and replaces any missing
 * or mistyped field with "", 0, none or an empty LocalizedText. The parsed type decides whether
 * value becomes a VersionItem or a plain LocalizedText, and nested "informations" entries are
 * parsed by the same method and sorted with RecordComparator(12). fromAttributes and fromCategory
 * read a category and an informations array, from the "attributes" object or from the top level.
 * They build each entry with fromJson and sort the list with RecordComparator 11 or 13.
 */
package app.json;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuizItem {
	public ContentType category;
	public String itemId;
	public String code;
	public LocalizedText name;
	public int position;
	public LocalizedText description;
	public ActionType type;
	public ArrayList informations;
	public LocalizedText value;

	public QuizItem() {
	}

	public static QuizItem fromJson(final ContentType category, final JSONObject json) throws JSONException {
		final QuizItem item = new QuizItem();

		item.category = category;

		// A field of any other JSON type, such as an id sent as a number, is ignored and the
		// default is used; nothing is converted.
		if (json.has("id") && json.get("id") instanceof String) {
			item.itemId = json.getString("id");
		} else {
			item.itemId = "";
		}

		if (json.has("code") && json.get("code") instanceof String) {
			item.code = json.getString("code");
		} else {
			item.code = "";
		}

		if (json.has("position") && json.get("position") instanceof Integer) {
			item.position = json.getInt("position");
		} else {
			item.position = 0;
		}

        // Type names that are not known fall back to none.
        item.type = ActionType.none;

        if (json.has("type")) {
            for (final ActionType type : ActionType.values()) {
                // The match is exact and case-sensitive, and valueOf is reached only after a
                // match, so it cannot throw IllegalArgumentException here.
                if (type.name().equals(json.getString("type"))) {
                    item.type = ActionType.valueOf(json.getString("type"));
                    break;
                }
            }
        }

		if (json.has("name") && json.get("name") instanceof JSONObject) {
			item.name = LocalizedText.fromJson(json.getJSONObject("name"));
		} else {
			item.name = new LocalizedText();
		}

		if (json.has("description") && json.get("description") instanceof JSONObject) {
			item.description = LocalizedText.fromJson(json.getJSONObject("description"));
		} else {
			item.description = new LocalizedText();
		}

		// When value is absent or not an object, item.value stays null.
		if (json.has("value") && json.get("value") instanceof JSONObject) {
			JSONObject value = json.getJSONObject("value");

			// This relies on item.type having been parsed above, because that type picks the class
			// of value.
			if (ActionType.version.equals(item.type)) {
				final VersionItem version = new VersionItem();

				version.versionCode = "0.0.0";
				version.forceUpdate = false;
				version.currentVersion = 0;

				if (value != null) {
					// Defaults stay for any absent key; a JSONException from a mistyped key is
					// swallowed, keeping only the fields set before it.
					try {
						if (value.has("current-version")) {
							version.currentVersion = value.getInt("current-version");
						}

						if (value.has("version-code")) {
							version.versionCode = value.getString("version-code");
						}

						if (value.has("force-update")) {
							version.forceUpdate = value.getBoolean("force-update");
						}
					} catch (JSONException e) {}
				}

				item.value = version;
			} else {
				item.value = LocalizedText.fromJson(value);
			}
		}

		if (json.has("informations") && json.get("informations") instanceof JSONArray) {
			final JSONArray oldInfos = json.getJSONArray("informations");

			final ArrayList items = new ArrayList();
			final int count = oldInfos.length();
			for (int i = 0; i < count; i++) {
				// Children inherit the parent's category, and getJSONObject throws if an entry is
				// not an object, which aborts the whole parse.
				items.add(QuizItem.fromJson(category, oldInfos.getJSONObject(i)));
			}

			Collections.sort(items, new RecordComparator(12));

			item.informations = items;
		} else {
			item.informations = new ArrayList();
		}

		return item;
	}

	public static ArrayList fromAttributes(final JSONObject json) throws JSONException {
		final ArrayList items = new ArrayList();

		// A missing or mistyped attributes object leaves an empty one, so the result is an empty
		// list rather than an exception.
		JSONObject values = new JSONObject();
		if (json.has("attributes") && json.get("attributes") instanceof JSONObject) {
			values = json.getJSONObject("attributes");
		}

		ContentType category = ContentType.none;
		// contains is checked before valueOf; a name it rejects leaves the category as none.
		if (values.has("category") && ContentType.contains(values.getString("category"))) {
			category = ContentType.valueOf(values.getString("category"));
		}

		JSONArray oldInfos = new JSONArray();
		if (values.has("informations") && values.get("informations") instanceof JSONArray) {
			oldInfos = values.getJSONArray("informations");
		}

		final int count = oldInfos.length();
		for (int i = 0; i < count; i++) {
			items.add(QuizItem.fromJson(category, oldInfos.getJSONObject(i)));
		}

		Collections.sort(items, new RecordComparator(11));

		return items;
	}

	public static ArrayList fromCategory(final JSONObject json) throws JSONException {
		final ArrayList items = new ArrayList();

		// Works like fromAttributes, but reads category and informations from the top-level object
		// and sorts with RecordComparator(13).
		ContentType category = ContentType.none;
		if (json.has("category") && ContentType.contains(json.getString("category"))) {
			category = ContentType.valueOf(json.getString("category"));
		}

		JSONArray oldInfos = new JSONArray();
		if (json.has("informations") && json.get("informations") instanceof JSONArray) {
			oldInfos = json.getJSONArray("informations");
		}

		final int count = oldInfos.length();
		for (int i = 0; i < count; i++) {
			items.add(QuizItem.fromJson(category, oldInfos.getJSONObject(i)));
		}

		Collections.sort(items, new RecordComparator(13));

		return items;
	}
}
