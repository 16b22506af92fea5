package jsontree;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

/** A node of the JSON tree the code builds, written out through the real Gson element it stands for. */
public class JsonValue {

    private final Boolean value;

    public JsonValue(Boolean value) {
        this.value = value;
    }

    JsonElement toGson() {
        return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
    }

    @Override
    public String toString() {
        return toGson().toString();
    }
}
