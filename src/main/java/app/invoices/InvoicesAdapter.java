/*
 * Feeds a recycler list with one summary row at position 0 followed by one row per invoice.
 * onCreateViewHolder inflates a layout per view type and onBindViewHolder fills it. The summary
 * row totals the unpaid amounts, shows the first invoice's due date and wires the pay button to
 * the amount field. Each invoice row shows its own figures, and only the last one shows a pay-full
 * button. The invoices, callback, inputText and limitLength fields are set from outside and read
 * at bind time, so a change shows only on the next bind.
 */
package app.invoices;

import app.json.Invoice;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.InvoicesActivity;

import time.DateFormatter;
import ui.DialogClickListener;
import text.TextUtils2;

import java.text.DecimalFormat;
import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public final class InvoicesAdapter extends RecyclerAdapter {
    public final InvoicesActivity activity;
    /**
     * Handed to every click listener created during binding, while activity is used for inflating
     * layouts and loading strings.
     */
    public InvoicesActivity callback;
    /**
     * Raw list that may be null; item rows cast its elements to Invoice and read it at position
     * minus one.
     */
    public List invoices;
    /**
     * Text put back into the amount field each time the summary row is bound.
     */
    public String inputText;
    /**
     * When true, binding the summary row caps the amount field at 6 characters.
     */
    public boolean limitLength;
    private static final int TYPE_TOTAL = 10001;
    private static final int TYPE_ITEM = 10002;

    public InvoicesAdapter(InvoicesActivity invoicesActivity) {
        this.activity = invoicesActivity;
        this.invoices = null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is the summary row; every later position is an invoice.
        return position == 0 ? TYPE_TOTAL : TYPE_ITEM;
    }

    @Override
    public final int getItemCount() {
        List list = this.invoices;
        // One more than the invoice count to make room for the summary row, so a null or empty
        // list still gives 1.
        return (list != null ? list.size() : 0) + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        if (TYPE_TOTAL == getItemViewType(position)) {
            InvoiceTotalViewHolder invoiceTotalViewHolder = (InvoiceTotalViewHolder) holder;
            List<Invoice> invoices = this.invoices;
            InvoicesActivity callback = this.callback;
            // True when at least one invoice exists; it only decides whether the minimum-amount
            // label is shown.
            boolean limitLength = getItemCount() > 1;
            String inputText = this.inputText;
            boolean limitLengthFilter = this.limitLength;
            // Grouped with two fixed decimals, so 1234.5 becomes 1,234.50 with English symbols.
            DecimalFormat amountFormat = new DecimalFormat(",##0.00");
            int size = invoices != null ? invoices.size() : 0;
            String dueDate = "";
            double totalRemaining = 0.0;
            // Sums what is still owed: a total of 50 with 20 paid and a total of 30 with 0 paid
            // give 60.00. The due date comes from the first invoice only.
            for (int i = 0; i < size; i++) {
                totalRemaining += invoices.get(i).total - invoices.get(i).paymentAmount;
                if (i == 0) {
                    dueDate = DateFormatter.format(invoices.get(i).dueDate, "dd.MM.yyyy");
                }
            }
            View view = invoiceTotalViewHolder.itemView;
            TextView dueDateSummaryTextView = (TextView) view.findViewById(R.id.tvDueDateSummary);
            // With no invoices dueDate stays empty, and with nothing owed the date is left out:
            // either case shows the payment-cycle summary with only the amount. Otherwise the
            // summary includes both the amount and the date.
            if (dueDate.isEmpty() || totalRemaining == 0.0) {
                dueDateSummaryTextView.setText(String.format(invoiceTotalViewHolder.activity.getString(R.string.due_invoice_payment_cycle_summary), amountFormat.format(totalRemaining)));
            } else {
                dueDateSummaryTextView.setText(String.format(invoiceTotalViewHolder.activity.getString(R.string.due_invoice_summary), amountFormat.format(totalRemaining), dueDate));
            }
            EditText amountInputEditText = (EditText) view.findViewById(R.id.edtAmount);
            if (limitLengthFilter) {
                // Replaces any filters on the field with a single 6-character length limit.
                amountInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }
            amountInputEditText.setText(inputText);
            Button paymentButton = (Button) view.findViewById(R.id.btn_pay_balance);
            // 0 is View.VISIBLE and 8 is View.GONE.
            view.findViewById(R.id.tvAmountMin).setVisibility(limitLength ? 0 : 8);
            // The listener receives the field itself, not the text it holds at bind time.
            paymentButton.setOnClickListener(new DialogClickListener(1, callback, amountInputEditText));
        } else {
            InvoiceItemViewHolder itemViewHolder = (InvoiceItemViewHolder) holder;
            // Minus one skips the summary row, so position 1 maps to the first invoice.
            Invoice invoice = (Invoice) this.invoices.get(position - 1);
            InvoicesActivity callback = this.callback;
            // With 3 invoices the positions run from 1 to 3, and only position 3 counts as the
            // last item.
            boolean isLastItem = position == this.invoices.size();
            DecimalFormat amountFormat = new DecimalFormat(",##0.00");
            View view = itemViewHolder.itemView;
            ((TextView) view.findViewById(R.id.tvBillingNumber)).setText(String.format(itemViewHolder.activity.getString(R.string.item_bill_number), invoice.id));
            ((TextView) view.findViewById(R.id.tvBillingDate)).setText(TextUtils2.capitalize(DateFormatter.format(invoice.billingFrom, "MMM y")));
            ((TextView) view.findViewById(R.id.tvBillingPaymentDeadline)).setText(DateFormatter.format(invoice.dueDate, "dd.MM.yyyy"));
            ((TextView) view.findViewById(R.id.tvBillingInitialAmount)).setText(String.format(itemViewHolder.activity.getString(R.string.amount_with_devise), amountFormat.format(invoice.total)));
            ((TextView) view.findViewById(R.id.tvBillingTotalAmount)).setText(String.format(itemViewHolder.activity.getString(R.string.amount_with_devise), amountFormat.format(invoice.total - invoice.paymentAmount)));
            Button payFullButton = (Button) view.findViewById(R.id.btn_pay_full);
            // 0 is View.VISIBLE and 8 is View.GONE, so the pay-full button appears on the last
            // invoice row only.
            payFullButton.setVisibility(isLastItem ? 0 : 8);
            payFullButton.setOnClickListener(new DialogClickListener(2, callback, invoice));
        }
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        InvoicesActivity invoicesActivity = this.activity;
        LayoutInflater from = LayoutInflater.from(invoicesActivity);
        if (TYPE_TOTAL == viewType) {
            // attachToRoot is false because the recycler attaches the view itself; the parent is
            // still passed so the layout params resolve against it.
            View view = from.inflate(R.layout.item_invoice_total, viewGroup, false);
            return new InvoiceTotalViewHolder(invoicesActivity, view);
        } else {
            View view2 = from.inflate(R.layout.item_invoice, viewGroup, false);
            return new InvoiceItemViewHolder(invoicesActivity, view2);
        }
    }
}
