/*
 * Serializes each written value with a Gson built on every call, straight into one JsonWriter over
 * the given writer. finish then flushes it.
 */
package json;

import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Firebase JSON value writer: writes an object's fields as JSON (nulls kept unless ignoreNullValues). */
public final class JsonEventWriter {
    public final JsonWriter jsonWriter;
    private final boolean ignoreNullValues;

    public JsonEventWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEventWriter write(Object value) throws IOException {
        GsonBuilder builder = new GsonBuilder();
        if (!ignoreNullValues) {
            builder.serializeNulls();
        }
        // Serialization follows the value's runtime class. A null value throws at getClass, before
        // Gson is reached.
        builder.create().toJson(value, value.getClass(), jsonWriter);
        return this;
    }

    /**
     * Flushes without closing, so the underlying writer stays open.
     */
    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
