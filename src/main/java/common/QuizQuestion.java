package common;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api2.ApiResponseHandler;

/** The next quiz question, from the "next-question" object of a quiz reply: its text, its number in the round
 * and its answers (each a reply holder: data the answer's text, payload its id, sent back as the reply id). */
public final class QuizQuestion {
    public final JSONObject json;
    public final Object text;
    public final int number;
    public final Object answers;

    QuizQuestion(JSONObject json) {
        this.json = json;
        this.text = json.optString("text");
        this.number = json.optInt("number");
        JSONArray list = json.optJSONArray("answers");
        int count = list != null ? list.length() : 0;
        ApiResponseHandler[] holders = new ApiResponseHandler[count];
        for (int index = 0; index < count; index++) {
            JSONObject answer = list.optJSONObject(index);
            holders[index] = new ApiResponseHandler(9, false);
            holders[index].data = answer.optString("text");
            holders[index].payload = answer.optInt("id");
        }
        this.answers = holders;
    }

    public static QuizQuestion fromJson(JSONObject json) {
        return new QuizQuestion(json);
    }
}
