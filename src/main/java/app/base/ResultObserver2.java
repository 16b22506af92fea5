/*
 * Forwards FlexyFragment's view-model updates: kind 0 replaces the offer list shown by the
 * adapter, and any other kind passes an EventCode to showResult.
 */
package app.base;

import androidx.lifecycle.Observer;

import app.adapters.ItemAdapter;
import app.channel.EventCode;

import java.util.List;

public final class ResultObserver2 implements Observer {

    public final int kind;
    public final FlexyFragment owner;

    public ResultObserver2(FlexyFragment flexyFragment, int i) {
        this.kind = i;
        this.owner = flexyFragment;
    }

    @Override
    public void onChanged(Object obj) {
        FlexyFragment element = this.owner;
        switch (kind) {
            case 0: {
                List result = (List) obj;
                // If the RecyclerView's adapter is not an ItemAdapter, the new list is dropped.
                // Otherwise items is replaced wholesale and the whole list is redrawn, since no
                // per-item change is known.
                if (element.recyclerView.getAdapter() instanceof ItemAdapter) {
                    ((ItemAdapter) element.recyclerView.getAdapter()).items = result;
                    element.recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            default: {
                element.showResult((EventCode) obj);
                return;
            }
        }
    }
}
