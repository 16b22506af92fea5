package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.util.List;

import app.json.ContentType;
import app.json.QuizItem;
import app.tones.Tone;
import app.ui.action.DialogAction;
import callback.SelectionListener;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

/**
 * A list of content items (services, videos, prayer times, parameters): each row shows the
 * item's name, with the icon of its position when icons are given. A tap reports BONUS_CLICK
 * and the row's item to the listener (the home's service badges act on it; the other lists read the item).
 */
public final class BadgeAdapter extends RecyclerAdapter {
    public final Context context;
    public final int[] icons;
    public final ContentType type;
    public List items;
    public SelectionListener listener;

    public BadgeAdapter(Context context) {
        this(context, null, null);
    }

    public BadgeAdapter(Context context, int[] icons) {
        this(context, icons, null);
    }

    public BadgeAdapter(Context context, int[] icons, ContentType type) {
        this.context = context;
        this.icons = icons;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(R.layout.badge_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        Object item = items.get(position);
        String text = item instanceof QuizItem && ((QuizItem) item).name != null
                ? ((QuizItem) item).name.getText(AppDelegate.getInstance().getLanguage())
                : item instanceof Tone ? ((Tone) item).name : String.valueOf(item);
        // A prayer shows its time beside its name.
        if (type == ContentType.prayer && item instanceof QuizItem && ((QuizItem) item).value != null)
            text += "  " + ((QuizItem) item).value.getText(AppDelegate.getInstance().getLanguage());
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(text);
        ImageView icon = holder.itemView.findViewById(R.id.icon);
        if (icons != null && position < icons.length) icon.setImageResource(icons[position]);
        icon.setVisibility(icons != null && position < icons.length ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClicked(DialogAction.BONUS_CLICK, item);
        });
    }
}
