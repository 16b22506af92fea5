/*
 * Shows each Threshold in items as a row with its usage type, its unit and an amount field. The
 * row's holder writes edits back into that Threshold's remainingAmount, so items itself carries
 * the user's values.
 */
package adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;

import java.util.List;

import app.usage.Threshold;

/**
 * The usage thresholds of a family-share member (SharingFragment): one row a threshold, its
 * service type and unit, and its limit (remainingAmount, sent as "limit"), which the user may edit
 * when editable is set, with at most maxDigits digits.
 */
public class ThresholdAdapter extends RecyclerView.Adapter<ThresholdAdapter.Holder> {
    public final Context context;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    public List items;
    public final int maxDigits;
    public final boolean editable;

    public ThresholdAdapter(Context context, List items, int maxDigits, boolean editable) {
        this.context = context;
        this.items = items;
        this.maxDigits = maxDigits;
        this.editable = editable;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.threshold_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.threshold = (Threshold) this.items.get(position);
        holder.label.setText(holder.threshold.usageType + " (" + holder.threshold.unit + ")");
        // The filter counts characters, so maxDigits 4 allows at most "9999"; it is set again on
        // every bind.
        holder.amount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxDigits)});
        holder.amount.setEnabled(this.editable);
        Threshold threshold = holder.threshold;
        // Detaching the threshold first makes afterTextChanged ignore this programmatic setText.
        // Otherwise the shown text would be parsed back, and 12.7 would become 12.0 because the
        // cast to long drops the fraction.
        holder.threshold = null;
        holder.amount.setText(String.valueOf((long) threshold.remainingAmount));
        holder.threshold = threshold;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public static final class Holder extends RecyclerView.ViewHolder implements TextWatcher {
        public final TextView label;
        public final EditText amount;
        public Threshold threshold;

        public Holder(View view) {
            super(view);
            this.label = view.findViewById(R.id.threshold_label);
            this.amount = view.findViewById(R.id.threshold_amount);
            // Added once per holder and kept across rebinds; the threshold field, not the
            // listener, decides which item an edit goes to.
            this.amount.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A cleared field stores 0.0; any other text is parsed as a double.
            if (this.threshold != null)
                this.threshold.remainingAmount = s.length() > 0 ? Double.parseDouble(s.toString()) : 0.0;
        }
    }
}
