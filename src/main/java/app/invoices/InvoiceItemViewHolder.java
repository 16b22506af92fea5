/*
 * Recycler holder for one invoice row; InvoicesAdapter reads its activity to load formatted
 * strings while binding the row.
 */
package app.invoices;

import android.view.View;

import com.brilerix.internet.ui.activities.InvoicesActivity;

import recycler.RecyclerHolder;

public final class InvoiceItemViewHolder extends RecyclerHolder {
    public final InvoicesActivity activity;

    public InvoiceItemViewHolder(InvoicesActivity invoicesActivity, View view) {
        super(view);
        this.activity = invoicesActivity;
    }
}
