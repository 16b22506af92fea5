package entries;

/** A library wrapper ordered by the order of the entry it holds (RecordComparator kind 20). */
public class WrappedEntry {
    public Entry entry;

    public static class Entry {
        public int order;
    }
}
