package batches;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

/** Data transport: the backend's reply to an uploaded batch; only the wait before the next upload is read. */
public final class BatchResponse {
    public final long waitMillis;

    public BatchResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static BatchResponse parse(Reader reader) {
        JsonElement element = new JsonParser().parse(reader);
        long wait = 0L;
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("nextRequestWaitMillis")) {
                wait = object.get("nextRequestWaitMillis").getAsLong();
            }
        }
        return new BatchResponse(wait);
    }
}
