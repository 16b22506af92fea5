/*
 * Observer that updates a LegalListFragment: action 0 forwards each EventCode to showResult, and
 * any other action puts the delivered list into the fragment's PlanListAdapter and refreshes it.
 */
package ui;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.ui.list.PlanListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ListObserver implements Observer {
    public final int action;
    public final LegalListFragment owner;

    public ListObserver(LegalListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.action) {
            case 0:
                this.owner.showResult((EventCode) data);
                break;
            default:
                List list = (List) data;
                LegalListFragment fragment = owner;
                // A null list becomes an empty one, so the adapter shows no rows. If the adapter
                // is not a PlanListAdapter, the data is dropped.
                if (list == null) {
                    list = new ArrayList();
                }
                if (fragment.recyclerView.getAdapter() instanceof PlanListAdapter) {
                    ((PlanListAdapter) fragment.recyclerView.getAdapter()).items = list;
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
