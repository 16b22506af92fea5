/*
 * Appends strings to a list that is created on the first add, so items stays null until something
 * is added.
 */
package app.json;

import java.util.ArrayList;

public final class StringList {
    public ArrayList items;

    public final void add(String item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
    }
}
