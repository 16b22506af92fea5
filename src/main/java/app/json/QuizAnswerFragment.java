package app.json;

/**
 * Adds no members to Usage; it is used as its own type.
 */
public final class QuizAnswerFragment extends Usage {

	public QuizAnswerFragment() {}
}
