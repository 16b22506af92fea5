package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.internet.R;

import java.util.List;

import app.base.MenuFragment;
import app.util.AppUtils;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

/**
 * The menu list: position 0 is the header (photo, night mode, notifications), then the rows of
 * {@link #items} with the children of each expanded row under it. Taps go to
 * {@link MenuFragment#onMenuItemClick}: the header's controls as group -1 with child -1 (night
 * mode), -2 (photo) and -3 (notifications), a row as its top-level index with its id.
 */
public final class MenuAdapter extends RecyclerAdapter {
    public final Context context;
    public List items;
    public MenuFragment clickListener;

    public MenuAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /** The row at index among the visible rows (header not counted), or null past the end. */
    public static MenuItem2 getItemAt(int index, List items) {
        for (Object o : items) {
            MenuItem2 item = (MenuItem2) o;
            if (index == 0) return item;
            index--;
            if (item.expanded) {
                int count = item.getChildCount();
                if (index < count) return getItemAt(index, item.children);
                index -= count;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 1;
        for (Object o : items) {
            MenuItem2 item = (MenuItem2) o;
            count += 1 + (item.expanded ? item.getChildCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.menu_header : R.layout.menu_row, parent, false);
        return new RecyclerHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            Object photo = AppUtils.getSavedPreference(context, "user_photo");
            if (photo != null) ((ImageView) view.findViewById(R.id.user_photo)).setImageURI(Uri.parse(photo.toString()));
            view.findViewById(R.id.user_photo).setOnClickListener(v -> clickListener.onMenuItemClick(-1, -2, null));
            view.findViewById(R.id.night_mode).setOnClickListener(v -> clickListener.onMenuItemClick(-1, -1, null));
            view.findViewById(R.id.notifications).setOnClickListener(v -> clickListener.onMenuItemClick(-1, -3, null));
            return;
        }
        MenuItem2 item = getItemAt(position - 1, items);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        float density = context.getResources().getDisplayMetrics().density;
        view.setPaddingRelative((int) ((16 + 24 * item.level) * density), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        int group = groupOf(position - 1);
        view.setOnClickListener(v -> clickListener.onMenuItemClick(group, item.id, item));
    }

    /** The top-level index of the row at index among the visible rows. */
    private int groupOf(int index) {
        for (int group = 0; group < items.size(); group++) {
            MenuItem2 item = (MenuItem2) items.get(group);
            int rows = 1 + (item.expanded ? item.getChildCount() : 0);
            if (index < rows) return group;
            index -= rows;
        }
        return -1;
    }
}
