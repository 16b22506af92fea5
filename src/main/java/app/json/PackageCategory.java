/*
 * Fixed set of package category constants, with a name check used before conversion from strings
 * and a mapping from each category to a display label read from the app's string resources.
 */
package app.json;

import android.content.Context;

public enum PackageCategory {
    mixed,

    data,
    surprise,

    roaming,
    flexy,
    flash,
    none,

    loan,
    extra,
    shake,
    family,
    postpaid,

    bonus_surprise,
    discount_surprise,

    ;

    /**
     * Returns false for null or any spelling that differs from a constant name, including a
     * difference in case.
     */
    public static boolean contains(String paramString) {
        byte b = 0;
        PackageCategory[] arrayOfOfferCategory = values();
        int i = arrayOfOfferCategory.length;
        while (b < i) {
            PackageCategory offerCategory = arrayOfOfferCategory[b];
            if (offerCategory.name().equals(paramString))
                return true;
            b++;
        }
        return false;
    }

    /**
     * Each listed category reads its own string resource; flash, none, loan and shake hit the
     * default and return an empty string, data breaks out to the resource read after the switch,
     * and a null category makes the switch throw NullPointerException.
     */
    public static String getLabel(Context paramContext, PackageCategory paramOfferCategory) {
        switch (paramOfferCategory) {
            default:
                return "";
            case extra:
                return paramContext.getString(2131951937);
            case family:
                return paramContext.getString(2131951938);
            case postpaid:
                return paramContext.getString(2131951940);
            case bonus_surprise:
                return paramContext.getString(2131951934);
            case discount_surprise:
                return paramContext.getString(2131951936);
            case flexy:
                return paramContext.getString(2131951939);
            case roaming:
                return paramContext.getString(2131951941);
            case surprise:
                return paramContext.getString(2131951942);
            case mixed:
                return paramContext.getString(2131951943);
            case data:
                break;
        }
        return paramContext.getString(2131951935);
    }
}
