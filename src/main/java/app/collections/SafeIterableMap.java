/*
 * Ordered map built as a doubly linked list of nodes between head and tail, with a live entry
 * count. Every iterator it hands out is kept in a weak map, so remove can tell each live iterator
 * about a node before unlinking it. Equality and hash are computed by walking entries in list
 * order.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    public Node head;
    /**
     * Weak keys let iterators that are no longer referenced drop out without being unregistered;
     * the Boolean value is only a placeholder.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public Node tail;
    public int size = 0;

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SafeIterableMap)) {
            return false;
        } else {
            SafeIterableMap map = (SafeIterableMap) other;
            // Different sizes can never be equal, so the pairwise walk is skipped.
            if (this.size != map.size) {
                return false;
            } else {
                Iterator iterator1 = this.iterator();
                Iterator iterator2 = map.iterator();

                Map.Entry entry;
                // Entries are compared pairwise in list order, so two maps holding the same pairs
                // in different orders are not equal.
                while (((EntryIterator) iterator1).hasNext() && ((EntryIterator) iterator2).hasNext()) {
                    entry = (Map.Entry) iterator1.next();
                    Object otherEntry = iterator2.next();
                    if (entry == null && otherEntry != null) {
                        return false;
                    }

                    if (entry != null && !entry.equals(otherEntry)) {
                        return false;
                    }
                }

                // Equal only if both walks ran out together, meaning no unmatched entries are left
                // on either side.
                return !((EntryIterator) iterator1).hasNext() && !((EntryIterator) iterator2).hasNext();
            }
        }
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.iterator();
        int hash;
        // Sum of entry hashes, wrapping on int overflow; an empty map hashes to 0.
        for (hash = 0; ((EntryIterator) iterator).hasNext(); hash += ((Map.Entry) iterator.next()).hashCode()) {
            ;
        }

        return hash;
    }

    @Override
    public final Iterator iterator() {
        // Each iterator starts from the current head and tail and is registered so later removals
        // can reach it.
        EntryIterator iterator = new EntryIterator(this.head, this.tail, 0);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * Returns the removed value, or null when the key is absent; the size and links change only
     * when a node is found.
     */
    public Object remove(Object key) {
        Node node = this.findEntry(key);
        if (node == null) {
            return null;
        } else {
            --this.size;
            WeakHashMap activeIterators = this.iterators;
            // Iterators are told about the node while its links are still intact, so they can step
            // past it before it is cut out.
            if (!activeIterators.isEmpty()) {
                Iterator iterator = activeIterators.keySet().iterator();

                while (iterator.hasNext()) {
                    ((SupportRemover) iterator.next()).onRemove(node);
                }
            }

            // Removing the first node moves head to its successor, and removing the last moves
            // tail back. A lone node leaves both head and tail null.
            Node previous = node.previous;
            if (previous != null) {
                previous.next = node.next;
            } else {
                this.head = node.next;
            }

            Node next = node.next;
            if (next != null) {
                next.previous = previous;
            } else {
                this.tail = previous;
            }

            // Detached links keep the removed node from still pointing into the list.
            node.next = null;
            node.previous = null;
            return node.value;
        }
    }

    public Node findEntry(Object key) {
        Node node;
        // Linear scan from head using the node key's equals; returns null when nothing matches,
        // including on an empty list.
        for (node = this.head; node != null && !node.key.equals(key); node = node.next) {
        }

        return node;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            builder.append(((Map.Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
