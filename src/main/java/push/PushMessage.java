package push;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message pushed to the app: its fields in a JSON object, read from the intent's extras.
 */
public final class PushMessage {
    public final JSONObject data = new JSONObject();

    public PushMessage(Intent intent) {
        if (intent.getExtras() == null)
            return;
        for (String key : intent.getExtras().keySet()) {
            try {
                data.put(key, String.valueOf(intent.getExtras().get(key)));
            } catch (JSONException ignored) {
            }
        }
    }
}
