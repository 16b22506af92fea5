/*
 * Observer that feeds RanatiFragment from its view model, with one class serving four live-data
 * streams chosen by the type number: 0 for the banner list, 1 for the tone list, 2 for state
 * events and 3 for the group list. Lists are written into the matching adapter, which is then told
 * to redraw. Null lists are ignored.
 */
package app.base;

import android.view.View;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.rbt.adapter.GroupAdapter;
import app.adapter.BadgeAdapter;

import com.brilerix.internet.R;

import java.util.List;

public final class ToneDataObserver implements Observer {
    public final int type;
    public final RanatiFragment owner;

    public ToneDataObserver(RanatiFragment fragment, int i) {
        this.type = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RanatiFragment ranatiFragment = this.owner;
        // type selects which of the fragment's live data this observer handles
        switch (this.type) {
            case 0:
                ranatiFragment.setItems((List) obj);
                return;
            case 1:
                List list = (List) obj;
                if (list == null) {
                    return;
                }
                // When a non-null tone list arrives, tvWarningR is made visible, even if the list
                // is empty, provided the adapter is a BadgeAdapter and the root view exists.
                if (ranatiFragment.toneList.getAdapter() instanceof BadgeAdapter) {
                    ((BadgeAdapter) ranatiFragment.toneList.getAdapter()).items = list;
                    ranatiFragment.toneList.getAdapter().notifyDataSetChanged();
                    View view = ranatiFragment.rootView;
                    if (view != null) {
                        view.findViewById(R.id.tvWarningR).setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ranatiFragment.showResult((EventCode) obj);
                return;
            default:
                List list2 = (List) obj;
                if (list2 == null) {
                    return;
                }
                // Groups go into the GroupAdapter's groups field; any other adapter type leaves
                // the list unchanged.
                if (ranatiFragment.itemList.getAdapter() instanceof GroupAdapter) {
                    ((GroupAdapter) ranatiFragment.itemList.getAdapter()).groups = list2;
                    ranatiFragment.itemList.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
