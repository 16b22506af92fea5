package app.collections;

import java.util.Iterator;

/**
 * Walks a SafeIterableMap from head to the tail it had when the walk began; a node removed
 * meanwhile is skipped without breaking the walk.
 */
public final class EntryIterator implements Iterator, SupportRemover {
    public Node next;
    public Node expectedEnd;
    public final int kind;

    public EntryIterator(Node start, Node expectedEnd, int kind) {
        this.next = start;
        this.expectedEnd = expectedEnd;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        Node result = next;
        next = next == expectedEnd || expectedEnd == null ? null : next.next;
        return result;
    }

    @Override
    public void onRemove(Node node) {
        if (expectedEnd == node && node == next) {
            next = null;
            expectedEnd = null;
        }
        if (expectedEnd == node) {
            expectedEnd = node.previous;
        }
        if (next == node) {
            next = next == expectedEnd || expectedEnd == null ? null : next.next;
        }
    }
}
