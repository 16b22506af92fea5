/*
 * Holds one payment tile and is its own click listener. On a tap it maps the position the adapter
 * last stored into a payment code, then reports that code to the listener with E_PAYMENT_CLICK.
 */
package app.payment;

import callback.SelectionListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.internet.R;

import recycler.RecyclerHolder;

import app.ui.action.DialogAction;

public final class PaymentViewHolder extends RecyclerHolder implements View.OnClickListener {
    /**
     * Assigned on each bind; until then it is 0, which a click reports as SELF_PAYMENT.
     */
    public int position;
    public final SelectionListener listener;

    public PaymentViewHolder(View view, SelectionListener selectionListener) {
        super(view);
        this.listener = selectionListener;
        ImageView imageView = view.findViewById(R.id.payment_image);
        TextView textView = view.findViewById(R.id.payment_text);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The payment type is chosen by the row's position.
        int pos = this.position;
        // 0 maps to SELF_PAYMENT, 1 to OTHER_PAYMENT, 2 to VISA_PAYMENT, and every other value to
        // CARD_PAYMENT. The mapping follows the position only, not the bound item's code.
        if(pos != 0) {
            if(pos != 1) {
                if(pos != 2) {
                    this.listener.onItemClicked(DialogAction.E_PAYMENT_CLICK, "CARD_PAYMENT");
                } else {
                    this.listener.onItemClicked(DialogAction.E_PAYMENT_CLICK, "VISA_PAYMENT");
                }
            } else {
                this.listener.onItemClicked(DialogAction.E_PAYMENT_CLICK, "OTHER_PAYMENT");
            }
        } else {
            this.listener.onItemClicked(DialogAction.E_PAYMENT_CLICK, "SELF_PAYMENT");
        }
    }
}
