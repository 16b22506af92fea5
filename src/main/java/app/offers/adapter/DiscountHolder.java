/*
 * Binds one discount offer Package into a banner row: title, struck-through original price,
 * current price or a fixed banner string, validity period, promo badge and up to three usage rows.
 * The constructor sets the strike-through once, because the same view is rebound for other offers.
 * It also wires row taps to the SelectionListener with whatever item bindItem stored last.
 */
package app.offers.adapter;

import app.helpers.EnumConverters;
import app.json.Package;
import app.json.ServiceType;
import app.json.UsageDisplay;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;
import support.BitFlags;

import android.graphics.Paint;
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

final public class DiscountHolder extends RecyclerHolder implements View.OnClickListener {

    public Package item;
    public final BaseActivity context;
    public final Object listener;

    public DiscountHolder(BaseActivity context, View itemView, SelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        itemView.setOnClickListener(this);
        TextView crossPrice = (TextView) itemView.findViewById(R.id.discount_cross_price);
        // ORs the strike flag into the existing paint flags, so any other flags already set stay
        // intact.
        crossPrice.setPaintFlags(crossPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            ((SelectionListener) listener).onItemClicked(itemView, item);
        }
    }

    public final void bindItem(Package product) {
        this.item = product;
        DecimalFormat format = new DecimalFormat("#.##");
        LayoutInflater inflater = LayoutInflater.from(context);
        String priceFmt = context.getString(R.string.payment_total_fmt);

        View badge = itemView.findViewById(R.id.promo);
        TextView title = itemView.findViewById(R.id.discount_name);
        TextView price = itemView.findViewById(R.id.discount_price);
        TextView discPrice = itemView.findViewById(R.id.discount_cross_price);
        TextView period = itemView.findViewById(R.id.surprise_period);
        ViewGroup bundlesWrapper = (LinearLayout) itemView.findViewById(R.id.bundles);

        title.setText(product.shortDescription.getText(AppDelegate.getInstance().getLanguage()));

        // Only a positive discountPrice is shown. Otherwise the text is cleared, so a recycled row
        // does not keep the previous offer's value.
        if (product.discountPrice > 0) {
            discPrice.setText(String.format(priceFmt, format.format(product.discountPrice)));
        } else {
            discPrice.setText("");
        }

        // When BitFlags.matches(5, packageType) holds, the string resource replaces the price
        // entirely.
        if (BitFlags.matches(5, product.getPackageType())) {
            price.setText(R.string.crm_banner_title);
        } else {
            price.setText(String.format(priceFmt, format.format(product.price)));
        }
        // Unlike the data and surprise rows, a zero period length goes through DecimalFormat and
        // shows as 0, not a dash.
        period.setText(String.format(EnumConverters.getValidityUnitLabel(context, product.periodicUnit),
                format.format(product.getPeriodLength())));

        badge.setVisibility(product.promo ?
                View.VISIBLE : View.GONE);

        // Clears the rows from the previous bind before adding new ones, since the holder is
        // reused.
        bundlesWrapper.removeAllViews();

        // Looks at no more than the first three bundles. Null entries and kind none are skipped
        // but still use up one of the three, so five bundles with the second one null yield two
        // rows.
        for (int i = 0, loops = Math.min(product.bundles.size(), 3); i < loops; i++) {
            UsageDisplay bundle = (UsageDisplay) product.bundles.get(i);
            if (bundle != null && !ServiceType.none.equals(bundle.kind)) {
                View v = inflater.inflate(R.layout.service_banner_row, bundlesWrapper, false);
                bundlesWrapper.addView(v);
                ((AppCompatImageView) v.findViewById(R.id.service_icon)).setImageResource(bundle.iconRes());
                if (!bundle.unlimited) {
                    ((TextView) v.findViewById(R.id.bundle)).setText(bundle.format(context));
                } else {
                    ((TextView) v.findViewById(R.id.bundle)).setText(R.string.unlimited_usage_message);
                }
            }
        }
    }
}
