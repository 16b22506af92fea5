/*
 * Binds a list of tone categories to rows that each show a title and a nested horizontal list of
 * that category's tones. onCreateViewHolder builds a GroupViewHolder, and onBindViewHolder fills
 * it. On the first bind it attaches a new ChildAdapter; on a recycled row it reuses the attached
 * one, so each inner list carries the outer position as its parentPosition. The listener field is
 * read only when a holder is created, so it must be assigned before the RecyclerView first asks
 * for rows.
 */
package app.rbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.RanatiFragment;
import app.json.LocalizedText;
import app.tones.ToneCategory;
import app.ui.helpers.BaseActivity;

import com.brilerix.internet.R;

import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

/**
 * Adapter for displaying groups of tones
 *
 */
public final class GroupAdapter extends RecyclerAdapter {

    /**
     * Categories shown by this adapter
     */
    public List groups;

    public final BaseActivity context;

    public RanatiFragment listener;

    public GroupAdapter(BaseActivity context) {
        this.context = context;
        this.groups = null;
    }

    @Override
    public int getItemCount() {
        // A null groups list shows as an empty list rather than failing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        GroupViewHolder gvh1 = (GroupViewHolder) holder;
        ToneCategory category = (ToneCategory) groups.get(position);
        gvh1.position = position;

        // Set the group label
        LocalizedText title = category.title;
        // Without a title the label is cleared, so no text from the recycled row's last category
        // remains.
        TextView tvGroupLabel = gvh1.itemView.findViewById(R.id.tvGroupLabel);
        if (title != null) {
            // The title is asked for its "fr" text whatever the device settings are.
            tvGroupLabel.setText(category.title.getText("fr"));
        } else {
            tvGroupLabel.setText("");
        }

        RecyclerView recyclerView = gvh1.itemView.findViewById(R.id.listChildren);
        // A recycled row already has a ChildAdapter, so only its items and parentPosition are
        // swapped in; the listener it got when it was created stays as it was.
        if (recyclerView.getAdapter() instanceof ChildAdapter) {
            ((ChildAdapter) recyclerView.getAdapter()).parentPosition = position;
            ((ChildAdapter) recyclerView.getAdapter()).items = category.getEnabledTones();
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // On the first bind of this row, a horizontal layout and a ChildAdapter wired to the
            // holder's listener are attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            ChildAdapter ca = new ChildAdapter(gvh1.context, category.getEnabledTones());
            ca.listener = gvh1.listener;
            ca.parentPosition = position;
            recyclerView.setAdapter(ca);
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_rbt_group, parent, false);
        return new GroupViewHolder(context, view, this.listener);
    }
}
