package collections;

/**
 * A read-only list read by index.
 */
public interface IndexedList {
    int count();

    Object get(int index);
}
