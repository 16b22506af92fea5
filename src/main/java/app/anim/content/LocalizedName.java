package app.anim.content;

import java.util.ListIterator;

/**
 * Content that takes over the contents listed before it (the iterator stands after it).
 */
public interface LocalizedName {
    void absorbContents(ListIterator contents);
}
