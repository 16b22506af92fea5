/*
 * A bottom sheet shows a success message with the offer amount drawn in a bullet colour and a
 * semibold font. Tapping the splash image shares an invite text and logs a share event. Either
 * handled tap dismisses the sheet, and onDestroy reports OFFER_SUCCESS to bottomSheetHelper.
 */
package app.valsaza.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import app.ui.action.DialogAction;
import app.font.FontResources;
import span.CustomTypefaceSpan;
import app.util.AppUtils;

import java.text.DecimalFormat;

public class OfferSuccessFragment2 extends ExpandableSheetFragment implements View.OnClickListener {

    /**
     * Must be set before the view is built; onCreateView reads it once into the message.
     */
    public double amount;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View rootView = inflater.inflate(R.layout.sheet_charge_success, container, false);

        // Formats with at most two decimals and no trailing zeros: 1500.0 gives "1500" and 12.5
        // gives "12.5".
        String amountString = new DecimalFormat("#.##").format(amount);
        String messageTemplate = host.getString(R.string.uk_messageValidity5);
        String formattedMessage = String.format(messageTemplate, amountString);

        // Both spans cover the first place the amount text appears in the formatted message;
        // "1500" inserted at index 8 is covered from 8 to 12.
        int amountStartIndex = formattedMessage.indexOf(amountString);
        int amountEndIndex = amountStartIndex + amountString.length();

        SpannableString spannableMessage = new SpannableString(formattedMessage);

        spannableMessage.setSpan(
                new ForegroundColorSpan(host.getColor(R.color.settings_bullet)),
                amountStartIndex,
                amountEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableMessage.setSpan(
                new CustomTypefaceSpan("opensans_regular", FontResources.getFont(host, R.font.opensans_semibold)),
                amountStartIndex,
                amountEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        TextView messageText = (TextView) rootView.findViewById(R.id.messageText);
        messageText.setText(spannableMessage, TextView.BufferType.SPANNABLE);

        rootView.findViewById(R.id.neutralButton).setOnClickListener(this);
        rootView.findViewById(R.id.splashImageView).setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onClick(View v) {

        // The share and the event log happen only for the splash image; the neutral button only
        // dismisses.
        if (v.getId() == R.id.splashImageView) {

            AppUtils.shareText(this.host, this.host.getString(R.string.uk_inviteYourFriends));
            AppDelegate.getInstance().getClass();
            AppDelegate.getInstance().logEvent("EVENT_SHARE", "", "", "offer");
        }

        dismiss();
    }

    @Override
    public final void onDestroy() {

        // Reports OFFER_SUCCESS under "charge_success_fragment" whenever the fragment is
        // destroyed, whichever button was tapped.
        called = true;

        if (bottomSheetHelper != null) {
            bottomSheetHelper.onResult(DialogAction.OFFER_SUCCESS, "charge_success_fragment");
        }
    }
}
