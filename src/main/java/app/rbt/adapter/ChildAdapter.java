/*
 * Binds a list of Tone objects to single-line text rows. Each row's ButtonViewHolder carries the
 * tone, the group position set by the parent adapter, the row's own index, and the listener
 * current when the holder was created.
 */
package app.rbt.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tones.Tone;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.List;

/**
 * The tones of one group of GroupAdapter, one named button each; a tap reports the group
 * (parentPosition) and the tone's position to listener.
 */
public final class ChildAdapter extends RecyclerAdapter {
    public final BaseActivity context;
    public List items;
    public SelectionListener listener;
    public int parentPosition;

    public ChildAdapter(BaseActivity context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The inflated row fills its parent by default; wrapping makes each row only as wide as
        // its name.
        row.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Holders capture listener when they are created, so it must be set before the first rows
        // are laid out.
        return new ButtonViewHolder(row, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        ButtonViewHolder button = (ButtonViewHolder) holder;
        button.item = (Tone) items.get(position);
        // parentPosition is read at bind time, so a change reaches only rows bound afterwards.
        button.groupPosition = parentPosition;
        button.childPosition = position;
        ((TextView) button.itemView).setText(button.item.name);
    }
}
