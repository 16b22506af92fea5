package menu;

import android.view.MenuItem;

/**
 * An item of a MenuTree.
 */
public interface ServiceInfo2 extends MenuItem {
}
