/*
 * Plain data holder for a titled, selectable section with a code and item list.
 */
package app.json;

import java.util.ArrayList;

public final class Section {
    public String title;
    public LocalizedText description;
    public boolean selected;
    public ArrayList items;
    public String code;
}
