package radio;

import android.content.Context;
import android.view.View;

import recycler.RecyclerHolder;

/**
 * A special radio channel row: its image only.
 */
public final class ChannelViewHolder extends RecyclerHolder {
    public final Context context;

    public ChannelViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }
}
