/*
 * LiveData observer that forwards values to a RadioFragment by kind. Kind 0 sends banner lists to
 * setItems, kind 1 sends EventCode state to showResult, and any other kind puts a channel list
 * into the fragment's adapter.
 */
package base;

import androidx.lifecycle.Observer;

import java.util.List;

import app.payment.PaymentListAdapter;
import app.channel.EventCode;

public final class RadioObserver implements Observer {
    public final int kind;
    public final RadioFragment owner;

    public RadioObserver(RadioFragment radioFragment, int i) {
        this.kind = i;
        this.owner = radioFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.setItems((List) obj);
                return;
            case 1:
                this.owner.showResult((EventCode) obj);
                return;
            default:
                List list = (List) obj;
                RadioFragment radioFragment = this.owner;
                radioFragment.getClass();
                // A null or empty list is ignored, so the grid keeps showing the previous channels
                // instead of being cleared.
                if (list != null && list.size() > 0) {
                    PaymentListAdapter paymentListAdapter = radioFragment.adapter;
                    // The adapter's list reference is replaced, followed by a full redraw.
                    paymentListAdapter.items = list;
                    paymentListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
