/*
 * Builds each menu row as a padded TextView. Its title, text colour, start icon and background
 * come from the same index of four parallel resource id arrays. Only the title array sets the
 * count, so the other three need at least as many entries. getItem returns the title's resource
 * id.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The quiz menu: row i shows title i in colour i, with icon i before it, on background i (the four arrays run in
 * parallel).
 */
public final class QuizMenuAdapter extends BaseAdapter {
    public final Context context;
    public final Integer[] titleIds;
    public final Integer[] colorIds;
    public final Integer[] iconIds;
    public final Integer[] backgroundIds;

    public QuizMenuAdapter(Context context, Integer[] titleIds, Integer[] colorIds, Integer[] iconIds, Integer[] backgroundIds) {
        this.context = context;
        this.titleIds = titleIds;
        this.colorIds = colorIds;
        this.iconIds = iconIds;
        this.backgroundIds = backgroundIds;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Object getItem(int position) {
        return titleIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 16dp converted to pixels serves both as the row's padding and as the gap between the
        // icon and the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(titleIds[position]);
        row.setTextColor(context.getColor(colorIds[position]));
        row.setBackgroundResource(backgroundIds[position]);
        // A relative start drawable goes on the left in left-to-right layouts and on the right in
        // right-to-left ones. The zeros mean no top, end or bottom drawable.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[position], 0, 0, 0);
        return row;
    }
}
