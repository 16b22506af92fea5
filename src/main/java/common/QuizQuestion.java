package common;

import org.json.JSONObject;

/** The next quiz question, from the "next-question" object of a quiz reply: its text and its number in the round. */
public final class QuizQuestion {
    public final JSONObject json;
    public final Object text;
    public final int number;

    QuizQuestion(JSONObject json) {
        this.json = json;
        this.text = json.optString("text");
        this.number = json.optInt("number");
    }

    public static QuizQuestion fromJson(JSONObject json) {
        return new QuizQuestion(json);
    }
}
