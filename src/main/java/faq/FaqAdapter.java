/*
 * Binds question and answer rows from faqs, a list of QuizItems, in the app's current language,
 * using the platform's two-line list item. Each bind sets both texts and decides whether the
 * answer is shown. This class itself never changes expandedPosition; taps only reach the listener.
 */
package faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.QuizItem;
import callback.SelectionListener;
import com.brilerix.internet.AppDelegate;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ list: each row shows a question, and its answer while it is the expanded row. A tap is
 * reported to listener as onRangeChanged(0, position, 2); the notified payload TRUE expands a row,
 * FALSE collapses it.
 */
public final class FaqAdapter extends RecyclerAdapter {
    public final Context context;
    public SelectionListener listener;
    public ArrayList faqs = new ArrayList();
    public int expandedPosition = RecyclerView.NO_POSITION;

    public FaqAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return faqs != null ? faqs.size() : 0;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // A full bind goes through the payload version with no payloads, so the row state then
        // comes from expandedPosition.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position, List<Object> payloads) {
        QuizItem faq = (QuizItem) faqs.get(position);
        String language = AppDelegate.getInstance().getLanguage();
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(faq.name.getText(language));
        TextView answer = holder.itemView.findViewById(android.R.id.text2);
        answer.setText(faq.description.getText(language));
        // A partial bind trusts the first payload over expandedPosition. For example, FALSE hides
        // the answer even on the expanded row, and any payload that is not a Boolean counts as
        // collapsed.
        boolean expanded = payloads.isEmpty() ? position == expandedPosition : Boolean.TRUE.equals(payloads.get(0));
        answer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not taken from the bind, so it stays right after
            // rows move; it can be NO_POSITION (-1) while the row is being removed.
            if (listener != null)
                listener.onRangeChanged(0, holder.getAdapterPosition(), 2);
        });
    }
}
