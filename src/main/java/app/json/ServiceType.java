/*
 * Names the kind of service a usage or threshold belongs to and maps it to a localized label.
 * RecordComparator kind 18 and UsageDisplay.iconRes also branch on these constants.
 */
package app.json;

import app.ui.helpers.BaseActivity;

import com.brilerix.internet.R;

public enum ServiceType {
    sms,
    mms,
    none,
    data,
    money,
    credit,
    voice;

    /**
     * Compares exact constant names, so the match is case-sensitive and a null key gives false.
     */
    public static boolean hasName(String key) {
        for (ServiceType val : values()) {
            if (val.name().equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static String label(BaseActivity baseActivity, ServiceType serviceType) {
        switch (serviceType) {
            case voice: return baseActivity.getString(R.string.usage_type_voice);
            case sms: return baseActivity.getString(R.string.usage_type_sms);
            case data: return baseActivity.getString(R.string.usage_type_data);
            // Money and credit share one label. Only the none constant falls through to the
            // unknown-usage string.
            case money:
            case credit: return baseActivity.getString(R.string.usage_type_money);
            case mms: return baseActivity.getString(R.string.usage_type_mms);
            default: return baseActivity.getString(R.string.usage_unknown);
        }
    }
}
