/*
 * Lists ChatMessage items. Each message's type picks one of two row layouts, and each bound row
 * gets the text, the formatted date and an attachment indicator. Every holder created is given the
 * same activity, which handles clicks. A null items list shows as zero rows.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.legal.ChatMessage;

import com.brilerix.internet.ui.activities.legal.LegalDetailActivity;

import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import time.DateFormatter;

public final class LegalListAdapter extends RecyclerAdapter {
    /**
     * Neither field is set by a constructor. items may stay null, which getItemCount treats as
     * empty, and activity may be null, in which case holders ignore clicks.
     */
    public List items;
    public LegalDetailActivity activity;

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 maps to 20001 and type 2 to 20002. Any other type maps to 20000, which is shown
        // with the type 1 layout.
        int type = ((ChatMessage) this.items.get(i)).type;
        if (type == 1) {
            return 20001;
        }
        if (type == 2) {
            return 20002;
        }
        return 20000;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int i) {
        // Holders of other types are left unbound.
        if (!(holder instanceof LegalViewHolder)) {
            return;
        }
        LegalViewHolder legalViewHolder = (LegalViewHolder) holder;
        ChatMessage item = (ChatMessage) this.items.get(i);
        legalViewHolder.item = item;
        View itemView = legalViewHolder.itemView;

        ((TextView) itemView.findViewById(2131362659)).setText(item.text);
        ((TextView) itemView.findViewById(2131362658)).setText(DateFormatter.format(legalViewHolder.item.date, "dd/MM/yyyy HH:mm"));

        View viewById = itemView.findViewById(2131362668);
        // The attachment indicator is optional per layout. It is hidden (8, GONE) when attachments
        // are null or empty and shown (0, VISIBLE) otherwise.
        if (viewById != null) {
            if (legalViewHolder.item.attachments == null || legalViewHolder.item.attachments.isEmpty()) {
                viewById.setVisibility(8);
            } else {
                viewById.setVisibility(0);
            }
        }
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        View view = null;
        // 20002 inflates its own layout, and 20001 or any other type inflates the 20001 layout.
        if (viewType != 20001) {
            if (viewType == 20002) {
                view = from.inflate(2131558546, viewGroup, false);
            }
        } else {
            view = from.inflate(2131558545, viewGroup, false);
        }
        // Covers every view type other than 20001 and 20002.
        if (view == null) {
            view = from.inflate(2131558545, viewGroup, false);
        }

        return new LegalViewHolder(view, activity);
    }
}
