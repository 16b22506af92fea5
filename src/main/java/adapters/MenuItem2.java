package adapters;

import java.util.List;

/**
 * One row of the menu list: an entry with its icon and title, and the rows it opens when it has
 * children. Top-level rows are level 0; their children are level 1 and deeper.
 */
public final class MenuItem2 {
    public final int id;
    public final int icon;
    public final String title;
    public final List<MenuItem2> children;
    public final int level;
    public boolean expanded;

    public MenuItem2(int id, int icon, String title, boolean expanded, List children) {
        this(id, icon, title, children, 0);
        this.expanded = expanded;
    }

    public MenuItem2(int id, int icon, String title, List children, int level) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.children = children;
        this.level = level;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The rows shown under this one while it is expanded, open grandchildren included. */
    public int getChildCount() {
        int count = 0;
        for (MenuItem2 child : children) {
            count += 1 + (child.expanded ? child.getChildCount() : 0);
        }
        return count;
    }
}
