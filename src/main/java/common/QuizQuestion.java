package common;

import org.json.JSONObject;

/** The next quiz question, from the "next-question" object of a quiz reply. */
public final class QuizQuestion {
    public final JSONObject json;

    QuizQuestion(JSONObject json) {
        this.json = json;
    }

    public static QuizQuestion fromJson(JSONObject json) {
        return new QuizQuestion(json);
    }
}
