/*
 * Shows a list of Tone objects, held in categories, as inflated track rows. Each row is bound with
 * group 0, its position and the label "catalog". A partial rebind applies each payload through
 * TrackViewHolder.updateFromPayload instead of binding the whole row again.
 */
package app.rbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.tones.Tone;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;
import com.brilerix.internet.R;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.List;

/**
 * The tones of one category (RbtCategoriesActivity) in TrackViewHolder rows: a tap reports
 * onRangeChanged(0, position, 2) to listener, the chosen tone's buttons their actions.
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
        // The context is cast to BaseActivity, so the adapter needs an activity of that type.
        // listener is captured per holder at creation.
        return new TrackViewHolder((BaseActivity) context, LayoutInflater.from(context).inflate(R.layout.view_rbt_track_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        ((TrackViewHolder) holder).bind(0, position, "catalog", (Tone) categories.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position, List payloads) {
        // With no payloads a full bind runs, and the loop below then does nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
        for (Object payload : payloads) {
            ((TrackViewHolder) holder).updateFromPayload(payload);
        }
    }
}
