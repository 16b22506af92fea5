package app.rbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.view.ViewGroup;

import app.tones.Tone;
import callback.SelectionListener;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.List;

/**
 * The tones of one category (RbtCategoriesActivity): name and singer, the selected one checked. A
 * tap reports onRangeChanged(-1, position, 2) to listener.
 */
public final class RbtCategoriesAdapter extends RecyclerAdapter {
    public final Context context;
    public SelectionListener listener;
    public List categories;

    public RbtCategoriesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        Tone tone = (Tone) categories.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText((tone.selected ? "\u25B6 " : "") + tone.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(tone.singerName);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onRangeChanged(-1, holder.getAdapterPosition(), 2);
        });
    }
}
