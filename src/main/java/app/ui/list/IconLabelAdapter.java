/*
 * Adapter that shows the labels of a string array resource, each row with the same fixed icon.
 * Both the closed and drop-down views come from createView, which inflates a new row on every
 * call. The first row cannot be selected.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class IconLabelAdapter extends ArrayAdapter {
    public final Context context;
    public final List labels;
    public final int iconRes;

    public IconLabelAdapter(Context context) {
        // No items are handed to the superclass, so its own list stays empty; getCount and getItem
        // read labels instead.
        super(context, 2131558453);

        this.context = context;
        this.labels = Arrays.asList(context.getResources().getStringArray(2130903041));
        this.iconRes = 2131230854;
    }

    public final View createView(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is never reused, so each call inflates and fills a new row.
        View view = inflater.inflate(2131558453, parent, false);

        ImageView icon = (ImageView) view.findViewById(2131362728);
        TextView textView = (TextView) view.findViewById(2131362729);

        icon.setImageResource(iconRes);
        // position indexes labels directly and must be below labels.size().
        textView.setText((CharSequence) labels.get(position));

        return view;
    }

    public final int getCount() {
        return labels.size();
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(parent, position);
    }

    public final Object getItem(int position) {
        return (String) labels.get(position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        return createView(parent, position);
    }

    public final boolean isEnabled(int position) {
        // Only position 0 is disabled; every other position is enabled.
        if (position == 0) {
            return false;
        }
        return true;
    }
}
