package collection;

/**
 * Loaders by id, as parallel arrays of keys and values.
 */
public final class LoaderStore {
    public int size;
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
}
