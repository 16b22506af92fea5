package quiz;

import org.json.JSONObject;

/** The subscriber's quiz player, from the attributes of a quiz reply. The quiz screens read it. */
public final class QuizPlayer {
    public final JSONObject attributes;
    public String status;

    QuizPlayer(JSONObject attributes) {
        this.attributes = attributes;
        this.status = attributes.optString("status", null);
    }

    public static QuizPlayer fromJson(JSONObject attributes) {
        return new QuizPlayer(attributes);
    }
}
