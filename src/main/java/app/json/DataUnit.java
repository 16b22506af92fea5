/*
 * Names the unit attached to a usage amount and maps it to a localized string from the activity's
 * resources, in a long form and a short form.
 */
package app.json;

import app.ui.helpers.BaseActivity;

import com.brilerix.internet.R;

public enum DataUnit {
    tb,
    gb,
    mb,
    da,
    pieces,
    minutes,
    none;

    /**
     * Matches the exact, case-sensitive constant name, so "GB" and a null key both give false.
     */
    public static boolean hasName(String key) {
        for (DataUnit val : values()) {
            if (val.name().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only none reaches the default branch, which shows the unknown-usage string. A null dataUnit
     * throws NullPointerException at the switch.
     */
    public static String label(BaseActivity baseActivity, DataUnit dataUnit) {
        switch (dataUnit) {
            case tb: return baseActivity.getString(R.string.usage_unit_tb);
            case gb: return baseActivity.getString(R.string.usage_unit_gb);
            case mb: return baseActivity.getString(R.string.usage_unit_mb);
            case da: return baseActivity.getString(R.string.usage_unit_da);
            case pieces: return baseActivity.getString(R.string.usage_unit_pieces);
            case minutes: return baseActivity.getString(R.string.usage_unit_minutes);
            default: return baseActivity.getString(R.string.usage_unknown);
        }
    }

    /**
     * Unlike label, the none unit gives an empty string here, so a caller can append the result
     * without showing an unknown marker.
     */
    public static String shortLabel(BaseActivity baseActivity, DataUnit dataUnit) {
        switch (dataUnit) {
            case tb: return baseActivity.getString(R.string.short_usage_unit_tb);
            case gb: return baseActivity.getString(R.string.short_usage_unit_gb);
            case mb: return baseActivity.getString(R.string.short_usage_unit_mb);
            case da: return baseActivity.getString(R.string.short_usage_unit_da);
            case pieces: return baseActivity.getString(R.string.short_usage_unit_pieces);
            case minutes: return baseActivity.getString(R.string.short_usage_unit_minutes);
            default: return "";
        }
    }
}
