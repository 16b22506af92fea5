/*
 * Flattens a list of tone categories into one RecyclerView list. Position 0 is a status switch
 * row, and each category adds a header row followed by one row per tone, or a single placeholder
 * row when it has none. getChildIndex and getGroupIndex map a flat position back to category and
 * tone indexes, and getItemViewType and onBindViewHolder both rely on that mapping. The status
 * field drives the switch row, and callbackActivity is handed to holders only when they are
 * created.
 */
package app.rbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.RbtUserActivity;

import app.tones.Tone;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;

import holders.EmptyStateViewHolder;

import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

/**
 * Adapter for displaying groups of tones
 *
 */
public final class RbtListAdapter extends RecyclerAdapter {

    /**
     * Categories shown by this adapter
     */
    public List groups;

    public final RbtUserActivity activity;

    public RbtUserActivity callbackActivity;

    public ToneCatalog status;

    public RbtListAdapter( RbtUserActivity activity) {
        this.activity = activity;
        this.groups = null;
    }

    @Override
    public int getItemCount() {
        int length = groups != null ? groups.size() : 0;

        // Each category counts one header plus its tones, or plus one placeholder when it has
        // none; for two categories with 2 and 0 tones the total is 1 + (1+2) + (1+1) = 6. With no
        // categories only the switch row is shown.
        if (length > 0) {

            int chidlCount = 1;// Status toggle row

            for (int i = 0; i < length; i++) {
                List children = ((ToneCategory) groups.get(i)).getTones();
                if (children != null && children.size() > 0) {
                    chidlCount += children.size();
                }else{
                    chidlCount++;
                }
                chidlCount++;
            }
            return chidlCount;

        } else {
            return 1;
        }
    }

    /**
     * Get the child index for any position within the array
     *
     * @param absolutePosition  The absolute position
     * @return  Returns the child index within its group, or -1 for a header
     */
    public int getChildIndex(int absolutePosition) {
        // Position 0 is the switch row; later positions are shifted down by one so that the first
        // header sits at 0.
        if (absolutePosition == 0)
            return -1;
        else
            absolutePosition--;

        int length = groups != null ? groups.size() : 0;
        int childIndex = 0;
        int headerIndex = 0;

        for (int i = 0; i < length; i++) {
            List children = ((ToneCategory) groups.get(i)).getTones();
            int childCount = 1;
            if (children != null && children.size() > 0) {
                childCount = children.size();
            }
            // The header sits at headerIndex, and its children run from headerIndex+1 to
            // nextHeaderIndex-1. With categories of 2 and 0 tones, flat position 3 becomes 2,
            // which lies inside the first category and gives child 1. Position 5 becomes 4, which
            // is child 0 of the second category, its placeholder slot.
            int nextHeaderIndex = headerIndex + childCount + 1;

            if (absolutePosition == headerIndex) {
                return -1;
            } else if (absolutePosition > headerIndex && absolutePosition < nextHeaderIndex) {
                return absolutePosition - headerIndex - 1;
            }

            childIndex = headerIndex;
            headerIndex = nextHeaderIndex;
        }
        return childIndex;
    }


    /**
     * Get the group index for any position within the array, returning -1
     * for the first position
     *
     * @param absolutePosition  The absolute position
     * @return  Returns the index of the group holding the position, or 0 if none does
     */
    public int getGroupIndex(int absolutePosition) {
        if (absolutePosition == 0)
            return -1;
        else
            absolutePosition--;

        int length = groups != null ? groups.size() : 0;
        int headerIndex = 0;
        int groupIndex = 0;

        for (int i = 0; i < length; i++) {
            List children = ((ToneCategory) groups.get(i)).getTones();
            int childCount = 1;
            if (children != null && children.size() > 0) {
                childCount = children.size();
            }
            // Header and child rows both fall in [headerIndex, nextHeaderIndex), so a header maps
            // to its own category; in the example above position 5 becomes 4, within [3, 5),
            // giving category 1.
            int nextHeaderIndex = headerIndex + childCount + 1;

            if(absolutePosition >= headerIndex && absolutePosition < nextHeaderIndex)
                return groupIndex;

            headerIndex = nextHeaderIndex;
            groupIndex++;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int childPosition = getChildIndex(position);
        int headerPosition = getGroupIndex(position);

        // Only position 0 gets -1 from both lookups, which makes it type 1, the switch row.
        if (childPosition == -1 && headerPosition == -1) {
            return 1;
        }
        else if (childPosition == -1) {
            // Header rows get type 3, which onCreateViewHolder builds from the view_no_internet
            // layout with an EmptyStateViewHolder.
            return 3;
        }
        else if(groups != null && groups.size()>headerPosition){
            List<Tone> children = ((ToneCategory) groups.get(headerPosition)).getTones();
            // The single slot of a category without tones is a placeholder, type 0; every other
            // child row is a track, type 2.
            if(children==null || children.size()==0){
                return 0;
            }
        }
        return 2;
    }


    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        int childPosition = getChildIndex(position);
        int headerPosition = getGroupIndex(position);

        // Header rows and placeholder rows both use EmptyStateViewHolder. Placeholders keep the
        // generic empty message; headers take a message chosen by the category type, and any
        // unlisted type gets the selected-tones message.
        if (holder instanceof EmptyStateViewHolder) {
            String message = activity.getString(R.string.msg_list_empty);

            if (headerPosition > -1 && childPosition == -1) {
                ToneCategory category = (ToneCategory) groups.get(headerPosition);

                switch (category.type) {
                    case "presented":
                        message = activity.getString(R.string.msg_empty_presented);
                        break;

                    case "download":
                        message = activity.getString(R.string.msg_empty_download);
                        break;

                    default:
                        message = activity.getString(R.string.msg_empty_selected);
                        break;
                }
            }

            ((EmptyStateViewHolder) holder).setMessage(message);

        } else if(holder instanceof ToggleViewHolder){
            ToggleViewHolder tvh = (ToggleViewHolder) holder;
            // With no status yet, the switch row keeps whatever it showed before.
            if(status!=null){
                TextView tvStatus = tvh.itemView.findViewById(R.id.tvStatus);
                String labelStatus;
                switch (status.status) {
                    case "created":
                        labelStatus = tvh.context.getString(R.string.lbl_status_created);
                        break;
                    case "blacklisted":
                        labelStatus = tvh.context.getString(R.string.lbl_status_blacklisted);
                        break;
                    case "being-created":
                        labelStatus = tvh.context.getString(R.string.lbl_status_being_created);
                        break;
                    case "being-deleted":
                        labelStatus = tvh.context.getString(R.string.lbl_status_being_deleted);
                        break;
                    case "uncreated":
                    case "deleted":
                        labelStatus = tvh.context.getString(R.string.lbl_status_deleted);
                        break;
                    default:
                        labelStatus = tvh.context.getString(R.string.lbl_status_unknown);
                        break;
                }
                // After the label, the switch is set on for created and being-created; setChecked
                // notifies the ToggleViewHolder listener when the state changes, so a bind can
                // itself send a switch event.
                tvStatus.setText(labelStatus);


                ((SwitchCompat)tvh.itemView.findViewById(R.id.switchRbt))
                        .setChecked("created".equals(status.status) || "being-created".equals(status.status));

                // Only created, uncreated and deleted leave the switch usable; blacklisted, the
                // two transitional states and unknown values lock it.
                tvh.itemView.findViewById(R.id.switchRbt).setEnabled("created".equals(status.status)
                        || "uncreated".equals(status.status) || "deleted".equals(status.status));
            }
        }
        else if (holder instanceof TrackViewHolder) {
            TrackViewHolder tvh = (TrackViewHolder) holder;
            // Track rows index straight into getTones with the mapped indexes, the same list used
            // for counting rows.
            ToneCategory category = (ToneCategory) groups.get(headerPosition);
            Tone item = (Tone) category.getTones().get(childPosition);
            tvh.bind(headerPosition, childPosition, category.type, item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position, List payloads) {
        // Payloads are applied one by one, as partial updates, only to track rows; an empty
        // payload list or any other holder gets a full bind.
        if (!payloads.isEmpty() && holder instanceof TrackViewHolder) {
            TrackViewHolder tvh = (TrackViewHolder) holder;
            for (Object payload : payloads) {
                tvh.updateFromPayload(payload);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // View types map to layouts as getItemViewType returns them: 1 is the switch, 0 a
        // placeholder, 3 a header, and anything else a track.
        if(viewType==1){
            View view = inflater.inflate(R.layout.view_rbt_on_off, parent, false);
            // callbackActivity is read now and kept final in the holder, so changing it later does
            // not reach rows that already exist.
            return new ToggleViewHolder(activity,view, callbackActivity);
        }else if(viewType==0){
            View view = inflater.inflate(R.layout.view_empty_list, parent, false);
            return new EmptyStateViewHolder(view);
        }
        else if(viewType==3){
            View view = inflater.inflate(R.layout.view_no_internet, parent, false);
            return new EmptyStateViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.view_rbt_track_item, parent, false);
            return new TrackViewHolder(activity, view, callbackActivity);
        }
    }
}
