/*
 * An immutable key-value entry that also carries next and previous links, so a SafeIterableMap can
 * chain entries into a doubly linked list. Equality and hashing use only key and value, never the
 * links.
 */
package app.collections;

import java.util.Map;

/**
 * One entry of a SafeIterableMap, linked to its neighbours.
 */
public final class Node implements Map.Entry {
    public final Object key;
    public final Object value;
    public Node next;
    public Node previous;

    public Node(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Key and value are final, so an entry can only be replaced by a new node, never changed
        // in place.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Node)) {
            return false;
        }
        Node entry = (Node) other;
        // Needs a non-null key and value; the links are ignored, so equal pairs at different
        // positions are equal.
        return key.equals(entry.key) && value.equals(entry.value);
    }

    @Override
    public int hashCode() {
        // The same XOR the Map.Entry contract uses, so equal entries hash alike.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
