package scored;

/** A library item ordered by score, highest first (RecordComparator kind 14). */
public class ScoredItem {
    public int score;
}
