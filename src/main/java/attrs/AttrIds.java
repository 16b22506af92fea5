/*
 * Declares five public constant int arrays of attribute ids, one per attribute group named by its
 * field. The class is abstract and holds only these constants, with no methods or instances of its
 * own.
 */
package attrs;

public abstract class AttrIds {
    public static final int[] COLOR_ITEM_ATTRS = {16843173, 16843551, 16844359, 2130968622, 2130969298};
    public static final int[] FONT_PROVIDER_ATTRS = {2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172};
    public static final int[] FONT_ATTRS = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969163, 2130969173, 2130969174, 2130969175, 2130970016};
    public static final int[] GRADIENT_ATTRS = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GRADIENT_ITEM_ATTRS = {16843173, 16844052};
}
