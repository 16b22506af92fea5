package t5;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Guava's ImmutableList (stand-in): a list that can't change. */
public final class F_2<E> extends AbstractList<E> {
    private final List<E> items;

    @SafeVarargs
    public F_2(E... items) {
        // Nulls are kept; Guava's ImmutableList throws on them.
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
