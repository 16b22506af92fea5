package x1;

/**
 * Told of changes to a range of items (b: range, l: positions and sizes).
 */
public interface a_2 {
    void b(int start, int end, int count, boolean changed);

    void l(int left, int top, int right, int bottom);
}
