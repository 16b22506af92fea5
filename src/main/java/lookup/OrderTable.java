package lookup;

/** A library order table that RecordComparator kind 24 reads. */
public final class OrderTable {
    public static int[] order = new int[0];
}
