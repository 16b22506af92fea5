/*
 * Gives each item a title: a QuizItem's localized name, or else the item's string form. An input
 * field is shown only on QuizItem rows, tagged with the item's code so that the text entered can
 * later be matched to its service.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.util.List;

import app.json.QuizItem;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

/**
 * Report rows: each row shows the item's name; a complaint service (QuizItem) also gets a URL
 * field tagged with the service's code, which AddReportFragment reads back by tag.
 */
public final class ReportsAdapter extends RecyclerAdapter {
    public List items;

    public ReportsAdapter() {
    }

    public ReportsAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        Object item = items.get(position);
        boolean service = item instanceof QuizItem;
        // A QuizItem with no name falls back to String.valueOf, like any other item.
        String text = service && ((QuizItem) item).name != null
                ? ((QuizItem) item).name.getText(AppDelegate.getInstance().getLanguage())
                : String.valueOf(item);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(text);
        EditText field = holder.itemView.findViewById(R.id.edit_text);
        // The tag and visibility are set on every bind, as null and GONE for other items. A
        // recycled row therefore never keeps a previous service's code or field.
        field.setTag(service ? ((QuizItem) item).code : null);
        field.setVisibility(service ? View.VISIBLE : View.GONE);
    }
}
