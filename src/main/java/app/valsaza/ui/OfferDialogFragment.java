/*
 * Presents a package offer in a bottom sheet: its name, its price per validity period or a
 * one-time price, and its included bundles, with a confirm button only for packages marked
 * illegible. Confirming reports CONFIRMATION to bottomSheetHelper. Events about the package go
 * through ApiResponseHandler: "select_item" when shown, then "purchase" or "close_item" on
 * dismissal, depending on result. With no product set, the bare layout is shown and nothing is
 * recorded.
 */
package app.valsaza.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api2.ApiResponseHandler;
import app.json.LocalizedText;
import app.json.Package;
import app.json.ServiceType;
import app.json.UsageDisplay;
import app.json.ServiceType;
import app.helpers.EnumConverters;
import app.ui.action.DialogAction;
import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import fragments.FragmentHost;
import support.BitFlags;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class OfferDialogFragment extends ExpandableSheetFragment implements View.OnClickListener
{
    public Package product;
    public DialogAction result = DialogAction.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.dialog_bottom_offer, container, false);
        // Without a product no listeners are attached, since only populateView sets them, so
        // neither button responds.
        if (product == null) {
            return rootView;
        }

        populateView(rootView);

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Any other click, or confirm with no helper, just closes the sheet; result then stays
        // NONE and dismissal records "close_item".
        if(v.getId() == R.id.btn_confirm && bottomSheetHelper != null) {
            result = DialogAction.CONFIRMATION;
            bottomSheetHelper.onResult(result, "");
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (product == null) {
            return;
        }
        if (result == DialogAction.CONFIRMATION) {
            sendEvent("purchase", product);
        } else {
            sendEvent("close_item", product);
        }
    }

    @Override
    public void show(FragmentHost manager, String tag) {
        super.show(manager, tag);
        if (product == null) {
            return;
        }
        sendEvent("select_item", product);
    }

    public void populateView(View rootView)
    {
        LayoutInflater inflater = LayoutInflater.from(host);
        String lang = AppDelegate.getInstance().getLanguage();

        // "#.##" keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 10.0
        // gives "10" and 3.456 gives "3.46".
        NumberFormat formatter = new DecimalFormat("#.##");
        TextView name_textView = (TextView) rootView.findViewById(R.id.dialog_offer_name);
        // mediumDescription is preferred as the title, and the package name is the fallback.
        LocalizedText shortDesc = product.mediumDescription;
        if(shortDesc != null) {
            name_textView.setText(shortDesc.getText(lang));
        } else {
            name_textView.setText(product.name.getText(lang));
        }

        String unit = EnumConverters.getValidityUnitLabel(host, product.periodicUnit);
        TextView price_textView = (TextView) rootView.findViewById(R.id.dialog_offer_subtitle);
        // Packages that match flag 2 use the one-time price string. The rest also fill in the
        // period, formatting getPeriodLength with the unit label from EnumConverters.
        if(BitFlags.matches(2, product.getPackageType())) {
            price_textView.setText(String.format(host.getString(R.string.widget_price_one_time), String.format(host.getString(R.string.price_value), formatter.format(product.price))));
        } else {
            price_textView.setText(String.format(host.getString(R.string.widget_price), String.format(host.getString(R.string.price_value), formatter.format(product.price)), String.format(unit, formatter.format(product.getPeriodLength()))));
        }

        product.getBalances();
        // Bundles are listed only for categories other than data; data packages show none.
        int numberOfBundles = !ServiceType.data.equals(product.category) ? product.bundles.size() : 0;
        LinearLayout bundlezList = (LinearLayout) rootView.findViewById(R.id.dialog_offer_bundles);

        bundlezList.removeAllViews();
        int count = 0;
        for(int i=0; i<numberOfBundles; i++)
        {
            UsageDisplay bundle = (UsageDisplay) product.bundles.get(i);
            if(bundle == null || ServiceType.none.equals(bundle.kind)) {
                continue;
            }
            // The first bundle actually shown uses the "_last" layout and later ones the regular
            // layout; skipped null or none bundles do not advance count.
            View balanceView = inflater.inflate(count == 0 ? R.layout.dialog_bottom_offer_balance_last : R.layout.dialog_bottom_offer_balance, bundlezList, false);
            bundlezList.addView(balanceView);
            count++;

            TextView limitLabel = balanceView.findViewById(R.id.balance_description_limit);
            TextView packName = balanceView.findViewById(R.id.balance_description_name);

            // Unlimited bundles show the unlimited label instead of a formatted amount.
            if(!bundle.unlimited) {
                limitLabel.setText(bundle.format(host));
            } else {
                limitLabel.setText(R.string.unlimited);
            }

            packName.setText(bundle.plan.getText(lang));
        }

        if (product.illegible) {
            rootView.findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void sendEvent(String event, Package product) {
        Map attrs = new HashMap();
        attrs.put("price", product.price);
        attrs.put("category", product.category.toString());
        // The name is recorded from its "fr" text whatever the app language, while price, category
        // and code come straight from the package.
        attrs.put("name", product.name.getText("fr"));
        ApiResponseHandler.getInstance(host).recordEventWithAttributes(event, product.getCode(), attrs);
    }
}
