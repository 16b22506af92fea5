package jsontree;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import maps.JsonFields;

/** A JSON object whose members the code puts in {@link #fields}; written out as Gson's JsonObject. */
public class JsonMap extends JsonValue {

    public final JsonFields fields = new JsonFields();

    public JsonMap() {
        super(null);
    }

    @Override
    JsonElement toGson() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonValue> field : fields.entrySet()) {
            object.add(field.getKey(), field.getValue().toGson());
        }
        return object;
    }
}
