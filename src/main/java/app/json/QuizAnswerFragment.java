package app.json;

/**
 * Adds no members to BaseEntity; it is used as its own type.
 */
public final class QuizAnswerFragment extends BaseEntity {

	public QuizAnswerFragment() {}
}
