/*
 * Binds one surprise offer Package into a banner row: localised title, formatted price, promo
 * badge, validity period and up to three usage rows built from its bundles. Row taps go to the
 * optional SelectionListener along with the product stored by the latest bindItem call.
 */
package app.offers.adapter;

import app.helpers.EnumConverters;
import app.json.Package;
import app.json.ServiceType;
import app.json.UsageDisplay;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.text.DecimalFormat;

import recycler.RecyclerHolder;

final public class SurpriseHolder extends RecyclerHolder implements View.OnClickListener {

    public Package item;
    public final BaseActivity context;
    /**
     * Stored as Object and cast back in onClick; null turns off tap handling.
     */
    public final Object listener;

    public SurpriseHolder(BaseActivity context, View itemView, SelectionListener listener) {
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
        // Keeps up to two decimals and drops trailing zeros, so a price of 9.90 shows as 9.9.
        DecimalFormat format = new DecimalFormat("#.##");
        LayoutInflater inflater = LayoutInflater.from(context);

        String priceFmt = context.getString(R.string.payment_total_fmt);

        View badge = itemView.findViewById(R.id.promo);
        TextView title = itemView.findViewById(R.id.surprise_title);
        TextView price = itemView.findViewById(R.id.surprise_price);
        TextView period = itemView.findViewById(R.id.surprise_period);
        ViewGroup bundlesWrapper = (LinearLayout) itemView.findViewById(R.id.bundles);

        title.setText(product.shortDescription.getText(AppDelegate.getInstance().getLanguage()));
        price.setText(String.format(priceFmt, format.format(product.price)));

        badge.setVisibility(product.promo ?
                View.VISIBLE : View.GONE);
        // The unit label is used as a format string, and a non-positive period length prints a
        // dash.
        period.setText(String.format(EnumConverters.getValidityUnitLabel(context, product.periodicUnit),
                product.getPeriodLength() > 0 ? String.valueOf(product.getPeriodLength()) : "-"));

        // Removes the rows added for the previously bound product, since each bind appends fresh
        // ones.
        bundlesWrapper.removeAllViews();

        // Only the first three bundles are examined. Entries that are null or of kind none are
        // skipped and are not replaced by later ones.
        for (int i = 0, loops = Math.min(product.bundles.size(), 3); i < loops; i++) {
            UsageDisplay bundle = (UsageDisplay) product.bundles.get(i);
            if (bundle != null && !ServiceType.none.equals(bundle.kind)) {
                View v = inflater.inflate(R.layout.service_banner_row, bundlesWrapper, false);
                bundlesWrapper.addView(v);
                ((AppCompatImageView) v.findViewById(R.id.service_icon)).setImageResource(bundle.iconRes());
                // Unlimited bundles show a fixed message instead of the bundle's own formatted
                // amount.
                if (!bundle.unlimited) {
                    ((TextView) v.findViewById(R.id.bundle)).setText(bundle.format(context));
                } else {
                    ((TextView) v.findViewById(R.id.bundle)).setText(R.string.unlimited_usage_message);
                }
            }
        }
    }
}
