/*
 * Shows a list of ChannelEntry rows: the caller sets items, each row is a padded TextView built in
 * code, and binding writes the entry's start, end and title into it.
 */
package lists;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.channel.ChannelEntry;

/** The radio programme list of ProgramListFragment: one row per ChannelEntry (start - end, title). */
public final class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List items;

    public ProgramListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, before items is first set, shows as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // setPadding takes raw pixels, so this spacing does not scale with screen density.
        row.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw list is cast row by row, so items must hold only ChannelEntry objects.
        ChannelEntry entry = (ChannelEntry) items.get(position);
        ((TextView) holder.itemView).setText(entry.start + " - " + entry.end + "  " + entry.title);
    }
}
