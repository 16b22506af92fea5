package lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.channel.ChannelEntry;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.List;

/**
 * The day's programmes of a radio channel: title, and start to end time ("08:30 - 09:00").
 * items is set by the programme list's observer.
 */
public final class ProgramListAdapter extends RecyclerAdapter {
    public final Context context;
    public List items;

    public ProgramListAdapter(Context context) {
        this.context = context;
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
        ChannelEntry program = (ChannelEntry) items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(program.title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                program.start.substring(0, 5) + " - " + program.end.substring(0, 5));
    }
}
