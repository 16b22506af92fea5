package jsontree;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** A JSON array whose elements the code adds to {@link #items}; written out as Gson's JsonArray. */
public class JsonArray extends JsonValue {

    public final List<JsonValue> items = new ArrayList<>();

    public JsonArray() {
        super(null);
    }

    @Override
    JsonElement toGson() {
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        for (JsonValue item : items) {
            array.add(item.toGson());
        }
        return array;
    }
}
