package scoring;

/**
 * Gives an item a score; ItemComparator (kind 2) sorts higher scores first.
 */
public interface ItemScorer
{
	int score(Object item);
}
