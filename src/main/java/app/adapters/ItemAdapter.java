/*
 * Binds transfer history rows into the platform's two-line list layout. The first line is a
 * formatted phone number and the second is the usage's name; items that are not DataUsage get no
 * text set. A tap on a row passes the tapped view and its item to the listener set at that moment.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.json.DataUsage;
import callback.SelectionListener;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;
import text.TextUtils2;

import java.util.List;

/**
 * Rows of the transfer history (DataUsage items): the other number (the sender of a transfer
 * received, count 1, else the destination) and the amount.
 * Tapping a row reports onItemClicked(row view, item) to the listener.
 */
public final class ItemAdapter extends RecyclerAdapter {
    public final Context context;
    public final int columnCount;
    public List items;
    public SelectionListener listener;

    public ItemAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        Object item = items.get(position);
        // A count of exactly 1 picks kind as the number to format, and any other count picks
        // label. For example, count 1 shows the formatted kind, count 2 the formatted label.
        if (item instanceof DataUsage) {
            DataUsage usage = (DataUsage) item;
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(TextUtils2.formatPhoneNumber(usage.count == 1 ? usage.kind : usage.label));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(usage.getName());
        }
        // The item is captured when the row is bound, so a tap reports the item this row was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClicked(v, item);
        });
    }
}
