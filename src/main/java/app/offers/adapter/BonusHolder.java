/*
 * Binds one bonus offer Package into a list row. bindItem fills the title, period label, points
 * price and promo badge, and the constructor routes taps on the whole row to the SelectionListener
 * along with the last bound item.
 */
package app.offers.adapter;

import app.json.Package;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;

import android.view.View;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.text.DecimalFormat;

import recycler.RecyclerHolder;

final public class BonusHolder extends RecyclerHolder implements View.OnClickListener {

    public Package item;
    public final BaseActivity context;
    /**
     * Kept as Object and cast back to SelectionListener in onClick. It may be null, in which case
     * taps do nothing.
     */
    public final Object listener;

    public BonusHolder(BaseActivity context, View itemView, SelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            ((SelectionListener) listener).onItemClicked(itemView, item);
        }
    }

    public final void bindItem(Package product) {
        this.item = product;
        // Prints at most two decimals and drops trailing zeros, so 12.5 shows as 12.5, 10.0 as 10
        // and 3.456 as 3.46.
        DecimalFormat format = new DecimalFormat("#.##");

        String priceFmt = context.getString(R.string.bonus_price_fmt);

        ((TextView) itemView.findViewById(R.id.bonus_title))
                .setText(product.shortDescription.getText(AppDelegate.getInstance().getLanguage()));
        ((TextView) itemView.findViewById(R.id.bonus_period)).setText(context.getString(R.string.months_fmt));
        ((TextView) itemView.findViewById(R.id.bonus_points)).setText(String.format(priceFmt, format.format(product.price)));

        itemView.findViewById(R.id.promo).setVisibility(product.promo ?
                View.VISIBLE : View.GONE);

    }
}
