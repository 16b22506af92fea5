/*
 * Recycler holder for the summary row at position zero; InvoicesAdapter reads its activity to load
 * the summary strings while binding.
 */
package app.invoices;

import android.view.View;

import com.brilerix.internet.ui.activities.InvoicesActivity;

import recycler.RecyclerHolder;

public final class InvoiceTotalViewHolder extends RecyclerHolder {
    public final InvoicesActivity activity;

    public InvoiceTotalViewHolder(InvoicesActivity invoicesActivity, View view) {
        super(view);
        this.activity = invoicesActivity;
    }
}
