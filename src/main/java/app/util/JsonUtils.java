package app.util;

import org.json.JSONObject;

/** JSON reading helper. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** Whether the object has the key with a value of the given type (a JSON null is of none). */
    public static boolean hasOfType(JSONObject object, String key, Class type) {
        return object != null && type.isInstance(object.opt(key));
    }
}
