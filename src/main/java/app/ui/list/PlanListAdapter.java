/*
 * Lists LegalRequest items, or a single empty-state row when there are none. getItemCount records
 * whether the list is empty in the empty field, which getItemId and getItemViewType read
 * afterwards, so the count must be taken before either is asked. Each request's status passes
 * through BitFlags.ordinal into a group that selects the status text, action text, card colour and
 * icon.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.legal.LegalRequest;
import holders.EmptyStateViewHolder;

import com.brilerix.internet.AppDelegate;

import java.util.List;

import support.BitFlags;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import time.DateFormatter;

import ui.LegalListFragment;

public final class PlanListAdapter extends RecyclerAdapter {
    /**
     * Written only by getItemCount. It is stale until the count has been taken after items
     * changes.
     */
    public boolean empty;
    public List items;
    public LegalListFragment listener;

    @Override
    public final int getItemCount() {
        List list = this.items;
        int size = list != null ? list.size() : 0;
        boolean z = size == 0;
        this.empty = z;
        if (z) {
            // A null or empty list still yields one row for the empty-state message.
            return 1;
        }
        return size;
    }

    /** Each row's id is its request's (the list has stable ids); the empty-state row has none. */
    @Override
    public final long getItemId(int position) {
        return this.empty ? -1 : ((LegalRequest) items.get(position)).requestId.hashCode();
    }

    @Override
    public final int getItemViewType(int i) {
        if (this.empty) {
            return 20001;
        }
        return 20000;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        // The empty message is read through the application context obtained from AppDelegate.
        final Context context = AppDelegate.getInstance().getApplicationContext();
        if (holder instanceof EmptyStateViewHolder) {
            ((EmptyStateViewHolder) holder).setMessage(context.getString(2131951851));
        } else if (holder instanceof PlanViewHolder) {
            PlanViewHolder planViewHolder = (PlanViewHolder) holder;

            LegalRequest item = (LegalRequest) items.get(position);
            planViewHolder.item = item;
            View itemView = planViewHolder.itemView;

            // Set title (date)
            String date = DateFormatter.format(item.startDate, "dd/MM/yyyy HH:mm");
            planViewHolder.titleView.setText(date);

            // Set details
            String[] requestTypes = itemView.getContext().getResources().getStringArray(2130903041);
            // Entry 0 of the array is never shown here. For requestType below 1, the detail text
            // is not set.
            if (item.requestType >= 1) {
                planViewHolder.detailView.setText(requestTypes[item.requestType]);
            }

            // Set status
            final int status = item.status;
            int statusTextRes = getStatusTextRes(status);
            planViewHolder.statusView.setText(statusTextRes);

            // Set action
            int actionTextRes = getActionTextRes(status);
            planViewHolder.actionView.setText(actionTextRes);

            // Set card color
            int cardColorRes = getCardColorRes(itemView.getContext(), status);
            planViewHolder.cardView.setCardBackgroundColor(cardColorRes);
            // getCardColorRes returns a resolved colour value, not a resource id, and the same
            // colour tints both the card background and the action text.
            planViewHolder.actionView.setTextColor(cardColorRes);

            // Set icon
            Drawable iconDrawable = getIconDrawable(itemView.getContext(), status);
            planViewHolder.iconView.setImageDrawable(iconDrawable);
        }
    }

    private int getStatusTextRes(int status) {
        // Groups 0 and 2 share one status string; every other group gets the second.
        int statusGroup = BitFlags.ordinal(status);
        if (statusGroup == 0) {
            return 2131951964;
        } else if (statusGroup == 2) {
            return 2131951964;
        } else {
            return 2131951963;
        }
    }

    private int getActionTextRes(int status) {
        int statusGroup = BitFlags.ordinal(status);
        // Groups 0 and 2 share an action string, groups 1 and 3 each have their own, and any other
        // group falls back to a fourth.
        switch (statusGroup) {
            case 0:
                return 2131951960;
            case 1:
                return 2131951962;
            case 2:
                return 2131951960;
            case 3:
                return 2131951961;
            default:
                return 2131952002;
        }
    }

    private int getCardColorRes(Context context, int status) {
        int statusGroup = BitFlags.ordinal(status);
        // Groups 0 and 2 share a colour, group 1 has its own, and group 3 and above share a third.
        switch (statusGroup) {
            case 0:
                return context.getColor(2131099708);
            case 1:
                return context.getColor(2131099713);
            case 2:
                return context.getColor(2131099708);
            default:
                return context.getColor(2131099695);
        }
    }

    private Drawable getIconDrawable(Context context, int status) {
        int statusGroup = BitFlags.ordinal(status);
        // Groups 0 and 2 use one icon; all other groups use the second.
        int icon = statusGroup == 0 || statusGroup == 2
                ? 2131230995
                : 2131230994;

        return context.getDrawable(icon);
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        // 20001 is returned only while the list is empty and gets the empty-state layout. Every
        // other type gets a request row.
        if (viewType == 20001) {
            View view = from.inflate(2131558536, viewGroup, false);
            return new EmptyStateViewHolder(view);
        }

        View view = from.inflate(2131558547, viewGroup, false);

        return new PlanViewHolder(view, listener);
    }
}
