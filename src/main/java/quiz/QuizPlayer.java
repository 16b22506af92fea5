package quiz;

import org.json.JSONObject;

/**
 * The subscriber's quiz player, from the attributes of a quiz reply: status, score, games played and won, the
 * questions of today's round (total, answered) and its correct/incorrect/skipped counts. The quiz screens read it.
 */
public final class QuizPlayer {
    public final JSONObject attributes;
    public String status;
    public String statusMessage;
    public int score;
    public int playedCount;
    public int winCount;
    public int totalQuestions;
    public int currentQuestion;
    public int correct;
    public int incorrect;
    public int skipped;

    QuizPlayer(JSONObject attributes) {
        this.attributes = attributes;
        this.status = attributes.optString("status", null);
        this.statusMessage = attributes.optString("status-message", "");
        this.score = attributes.optInt("score");
        this.playedCount = attributes.optInt("played-count");
        this.winCount = attributes.optInt("win-count");
        this.totalQuestions = attributes.optInt("total-questions");
        this.currentQuestion = attributes.optInt("current-question");
        this.correct = attributes.optInt("correct");
        this.incorrect = attributes.optInt("incorrect");
        this.skipped = attributes.optInt("skipped");
    }

    public static QuizPlayer fromJson(JSONObject attributes) {
        return new QuizPlayer(attributes);
    }
}
