package ranked;

/** A library item ordered by priority, highest first (RecordComparator kind 22). */
public class RankedItem {
    public int priority;
}
