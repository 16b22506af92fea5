/*
 * One shared static weak-keyed map; an entry lapses once its key is garbage-collected.
 */
package app.view;

import java.util.WeakHashMap;

/** androidx ViewCompat's view-to-animator map. */
public final class ViewCompat {
    public static final WeakHashMap a = new WeakHashMap();

    private ViewCompat() {
    }
}
