/*
 * Binds a list of values to the platform's single-choice rows, each showing String.valueOf of its
 * item and checked only at selectedPosition. A tap changes nothing itself; the listener must
 * update selectedPosition and refresh the rows.
 */
package app.ui.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import callback.SelectionListener;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.List;

/**
 * Single-choice list of texts. The row at selectedPosition is checked; tapping a row reports
 * onRangeChanged(previous position, tapped position, 7) to the listener.
 */
public final class ItemAdapter extends RecyclerAdapter {
    public final Context context;
    public List items;
    public int selectedPosition;
    public SelectionListener listener;

    public ItemAdapter(Context context, List items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching, leaving the RecyclerView to add them.
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RecyclerHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        CheckedTextView text = (CheckedTextView) holder.itemView;
        text.setText(String.valueOf(items.get(position)));
        text.setChecked(position == selectedPosition);
        // Both positions are read when the tap happens, not at bind time; with no listener set,
        // taps do nothing.
        text.setOnClickListener(v -> {
            if (listener != null)
                listener.onRangeChanged(selectedPosition, holder.getAdapterPosition(), 7);
        });
    }
}
