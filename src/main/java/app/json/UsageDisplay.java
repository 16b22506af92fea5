/*
 * Holds one usage line for display and turns it into an icon resource and a text label.
 * RecordComparator kind 2 orders these by quantity.
 */
package app.json;

import android.content.Context;

import com.brilerix.internet.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import support.BitFlags;

public final class UsageDisplay {
    public LocalizedText plan;
    public ServiceType kind;
    public DataUnit unit;
    public double size;
    public boolean unlimited;
    public int quantity;
    public int iconIndex;

    /**
     * mms, none or any other kind not listed returns 0, meaning no drawable.
     */
    public final int iconRes() {
        switch (kind) {
            case sms:
                return R.drawable.ic_sms;

            case voice:
                // A voice line gets the away icon when BitFlags.matches(5, iconIndex) holds, and
                // the local-call icon otherwise.
                if (BitFlags.matches(5, iconIndex)) {
                    return R.drawable.ic_picto_calling_away;
                }
                return R.drawable.ic_picto_calling_one;

            case money:
            case credit:
                return R.drawable.ic_money;

            case data:
                return R.drawable.ic_data;
        }
        return 0;
    }

    /**
     * Size is treated as megabytes: gb divides by 1024 and tb by 1048576. The result is formatted
     * with at most two decimals, so 1536 with unit gb shows "1.5".
     */
    public final String format(Context context) {
        NumberFormat formatter = new DecimalFormat("#.##");
        String unitLabel;
        double displayValue = size;

        switch (unit) {
            case tb:
                unitLabel = context.getString(R.string.usage_unit_tb);
                displayValue /= 1048576;
                break;
            case gb:
                unitLabel = context.getString(R.string.usage_unit_gb);
                displayValue /= 1024;
                break;
            case mb:
                unitLabel = context.getString(R.string.usage_unit_mb);
                break;
            case da:
                unitLabel = context.getString(R.string.usage_unit_da);
                break;
            case pieces:
                unitLabel = context.getString(R.string.usage_unit_pieces);
                break;
            case minutes:
                unitLabel = context.getString(R.string.usage_unit_minutes);
                break;
            default:
                unitLabel = context.getString(R.string.usage_unknown);
                break;
        }

        // The localized unit string is used as the format pattern, with the formatted number as
        // its only argument.
        return String.format(unitLabel, formatter.format(displayValue));
    }
}
