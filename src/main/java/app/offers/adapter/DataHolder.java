/*
 * Binds one data offer Package into a list row, showing its localised name, validity period,
 * formatted price and promo badge. The row itself forwards taps, with the bound item, to an
 * optional SelectionListener.
 */
package app.offers.adapter;

import app.helpers.EnumConverters;
import app.json.Package;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;

import android.view.View;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.text.DecimalFormat;

import recycler.RecyclerHolder;

final public class DataHolder extends RecyclerHolder implements View.OnClickListener {

    public Package item;
    public final BaseActivity context;
    public final Object listener;

    public DataHolder(BaseActivity context, View itemView, SelectionListener listener) {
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
        // Stored so that onClick reports this product. Until the first bind, a tap passes a null
        // item.
        this.item = product;
        DecimalFormat format = new DecimalFormat("#.##");
        String priceFmt = context.getString(R.string.payment_total_fmt);

        View badge = itemView.findViewById(R.id.promo);
        TextView title = itemView.findViewById(R.id.title);
        TextView price = itemView.findViewById(R.id.price);
        TextView period = itemView.findViewById(R.id.period);

        title.setText(product.name.getText(AppDelegate.getInstance().getLanguage()));
        // The validity label from EnumConverters is itself a format string. A period length of 0
        // or less is shown as a dash rather than a number, so 30 gives "30" and 0 gives "-".
        period.setText(String.format(EnumConverters.getValidityUnitLabel(context, product.periodicUnit),
                product.getPeriodLength() > 0 ? String.valueOf(product.getPeriodLength()) : "-"));

        price.setText(String.format(priceFmt, format.format(product.price)));

        badge.setVisibility(product.promo ?
                View.VISIBLE : View.GONE);
    }
}
