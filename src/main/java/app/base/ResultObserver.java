/*
 * Receives androidx.lifecycle Observer callbacks for a FamilySharingFragment. Kind 0 passes each
 * value to showResult as an EventCode. Any other kind treats the value as the members list, sets
 * it on the MemberAdapter and asks for a full redraw; the list is dropped if the adapter is some
 * other type.
 */
package app.base;

import java.util.List;

import app.adapter.MemberAdapter;
import app.channel.EventCode;

public final class ResultObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final FamilySharingFragment owner;

    public ResultObserver(FamilySharingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                owner.showResult((EventCode) o);
                return;
            default:
                List list = (List) o;
                FamilySharingFragment fragment = owner;
                if (fragment.recyclerView.getAdapter() instanceof MemberAdapter) {
                    ((MemberAdapter) fragment.recyclerView.getAdapter()).members = list;
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
        }
    }
}
