/*
 * Bottom sheet that reports success for the offer in the offer field. It builds a localized
 * message naming the offer and its formatted price, then colours both substrings and sets their
 * fonts. It records a "success" event with price, category and the French name. The submit button
 * is shown only for family products. Clicks either share a text or report REDIRECT_FAMILY_SHARE to
 * bottomSheetHelper, then dismiss. Destroying the view reports OFFER_SUCCESS to the same helper.
 */
package app.valsaza.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import app.ui.action.DialogAction;
import app.api2.ApiResponseHandler;
import callback.DataCallback;
import app.ui.helpers.BaseActivity;
import app.json.Package;
import app.font.FontResources;
import span.CustomTypefaceSpan;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

public class OfferSuccessFragment extends ExpandableSheetFragment implements View.OnClickListener {
    /**
     * Must be set before onCreateView runs, which reads its name, price, category, code and
     * familyProduct flag.
     */
    public Package offer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int visibility;
        View view = inflater.inflate(R.layout.operation_success_fragment, container, false);
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros, using the
        // default locale's separator. For example, 12.5 formats as "12.5" and 10.0 as "10".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String offerName = this.offer.name.getText(AppDelegate.getInstance().getLanguage());
        String price = String.format(this.host.getString(R.string.final_price_format), decimalFormat.format(this.offer.price));
        String description = String.format(this.host.getString(R.string.dialog_message_offer_success), offerName, price);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("price", this.offer.price);
        attributes.put("category", this.offer.category.toString());
        // The event always carries the "fr" text of the name, whatever language is used for
        // display.
        attributes.put("name", this.offer.name.getText("fr"));
        ApiResponseHandler.getInstance(this.host).recordEventWithAttributes("success", this.offer.getCode(), attributes);
        // The span ranges come from the first occurrence of each string in the message, so the
        // name and price must appear verbatim in the formatted text. For example, if the name "Net
        // 5" is found at index 10, its range is 10 to 15.
        int startIndexTitle = description.indexOf(offerName);
        int endIndexTitle = offerName.length() + startIndexTitle;
        int startIndexPrice = description.indexOf(price);
        int endIndexPrice = price.length() + startIndexPrice;
        SpannableString spannable = new SpannableString(description);
        int primaryColor = com.bumptech.glide.c_2.q(this.host, R.attr.primaryColor);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a range does not
        // take the style.
        spannable.setSpan(new ForegroundColorSpan(primaryColor), startIndexTitle, endIndexTitle, 33);
        spannable.setSpan(new CustomTypefaceSpan("opensans_bold", FontResources.getFont(this.host, R.font.opensans_bold)), startIndexTitle, endIndexTitle, 33);
        spannable.setSpan(new ForegroundColorSpan(primaryColor), startIndexPrice, endIndexPrice, 33);
        spannable.setSpan(new CustomTypefaceSpan("opensans_regular", FontResources.getFont(this.host, R.font.opensans_regular)), startIndexPrice, endIndexPrice, 33);
        ((TextView) view.findViewById(R.id.message)).setText(spannable, TextView.BufferType.SPANNABLE);
        TextView submitView = (TextView) view.findViewById(R.id.submit);
        // Visibility 0 is VISIBLE and 8 is GONE, so for non-family offers the submit button takes
        // no space.
        if (this.offer.familyProduct) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        submitView.setVisibility(visibility);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Sets the inherited called flag. OFFER_SUCCESS is reported with this layout's tag each
        // time the view is destroyed, however the sheet was closed.
        this.called = true;
        DataCallback dataCallback = this.bottomSheetHelper;
        if (dataCallback != null) {
            dataCallback.onResult(DialogAction.OFFER_SUCCESS, "operation_success_fragment");
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Close matches neither branch. Every click, including share and submit, ends in dismiss.
        if (view.getId() == R.id.share) {
            BaseActivity baseActivity = this.host;
            AppUtils.shareText(baseActivity, baseActivity.getString(R.string.share_item));
            AppDelegate.getInstance().logEvent("EVENT_SHARE", "", "", "offer");
        } else if (view.getId() == R.id.submit) {
            DialogAction dialogAction = DialogAction.REDIRECT_FAMILY_SHARE;
            DataCallback dataCallback = this.bottomSheetHelper;
            if (dataCallback != null) {
                dataCallback.onResult(dialogAction, "operation_success_fragment");
            }
        }
        dismiss();
    }
}
