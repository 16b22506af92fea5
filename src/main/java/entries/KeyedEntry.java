package entries;

/** A library entry ordered by its long key (RecordComparator kind 21). */
public class KeyedEntry {
    public long key;
}
