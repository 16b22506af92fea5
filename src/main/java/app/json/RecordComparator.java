/*
 * Sorts many unrelated record types with one Comparator. The kind value chosen at construction
 * decides how both arguments are cast and which field is compared, so a comparator used on the
 * wrong type throws ClassCastException. Several kinds never return 0, or treat null fields as
 * smallest, or return the same answer for both argument orders. The results follow those fixed
 * orders rather than strict total orders.
 */
package app.json;

import app.tones.Tone;
import app.tones.ToneCategory;
import app.usage.Threshold;
import app.usage.UsageRecord;

import entries.KeyedEntry;
import entries.WrappedEntry;

import lookup.OrderTable;

import points.WeightedPoint;

import ranked.RankedItem;

import scored.ScoredItem;

import java.util.Comparator;
import java.util.Date;

public final class RecordComparator implements Comparator {
    public final int kind;

    public RecordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object leftObject, Object rightObject) {
        int result = 0;
        int direction = 1;

        switch (kind) {
            // Sorts newest billingFrom first. For example, March against February gives
            // February.compareTo(March) = -1, so March sorts ahead. A null left date always gives
            // -1, and a dated left against a null right keeps direction 1.
            case 0: {
                Invoice left = (Invoice) leftObject;
                Invoice right = (Invoice) rightObject;
                Date leftDate = left.billingFrom;
                if (leftDate == null) {
                    direction = -1;
                } else {
                    Date rightDate = right.billingFrom;
                    if (rightDate != null) {
                        direction = rightDate.compareTo(leftDate);
                    }
                }
                return direction;
            }

            // Sorts by ascending quantity.
            case 1: {
                Usage left = (Usage) leftObject;
                Usage right = (Usage) rightObject;
                return Integer.compare(left.quantity, right.quantity);
            }

            case 2: {
                UsageDisplay left = (UsageDisplay) leftObject;
                UsageDisplay right = (UsageDisplay) rightObject;
                return Integer.compare(left.quantity, right.quantity);
            }

            case 3: {
                Package left = (Package) leftObject;
                Package right = (Package) rightObject;
                return Integer.compare(left.displayOrder, right.displayOrder);
            }

            // Never returns 0: equal indexes give 1 in both argument orders.
            case 4: {
                SortableItem left = (SortableItem) leftObject;
                SortableItem right = (SortableItem) rightObject;
                return left.index < right.index ? -1 : 1;
            }

            // A null item counts as id "0". When both ids are integers, larger numbers come first,
            // so "10" against "9" gives -1. If either id is not an integer, the ids are compared
            // as strings. Otherwise a null id sorts last.
            case 5: {
                QuizItem left = (QuizItem) leftObject;
                QuizItem right = (QuizItem) rightObject;
                String leftId = "0";
                String rightId = "0";

                if (left != null) {
                    leftId = left.itemId;
                }

                if (right != null) {
                    rightId = right.itemId;
                }

                if (leftId != null) {
                    try {
                        Integer.parseInt(leftId);
                        result = 1;
                    } catch (NumberFormatException ignored) {
                    }
                }

                if (result != 0 && rightId != null) {
                    try {
                        Integer.parseInt(rightId);
                        if (Integer.parseInt(leftId) > Integer.parseInt(rightId)) {
                            return -1;
                        }
                        return 1;
                    } catch (NumberFormatException ignored) {
                    }
                }

                if (leftId != null && rightId != null) {
                    return leftId.compareTo(rightId);
                }

                if (leftId == null) {
                    return 1;
                }
                return -1;
            }

            case 6: {
                Package left = (Package) leftObject;
                Package right = (Package) rightObject;
                return Integer.compare(left.displayOrder, right.displayOrder);
            }

            // Fixed category order: mixed, extra, family, data, surprise, none, then any other.
            // Two equal categories give -1 for mixed, extra, family, data, surprise and none, and
            // 1 for any other category, so the result is never 0.
            case 7: {
                PackageGroup left = (PackageGroup) leftObject;
                PackageGroup right = (PackageGroup) rightObject;
                PackageCategory leftCategory = left.category;
                PackageCategory rightCategory = right.category;

                return PackageCategory.mixed.equals(leftCategory)
                        || (PackageCategory.extra.equals(leftCategory) && !PackageCategory.mixed.equals(rightCategory))
                        || (PackageCategory.family.equals(leftCategory) && !PackageCategory.extra.equals(rightCategory) && !PackageCategory.mixed.equals(rightCategory))
                        || (PackageCategory.data.equals(leftCategory) && !PackageCategory.extra.equals(rightCategory) && !PackageCategory.family.equals(rightCategory) && !PackageCategory.mixed.equals(rightCategory))
                        || (PackageCategory.surprise.equals(leftCategory) && !PackageCategory.extra.equals(rightCategory) && !PackageCategory.family.equals(rightCategory) && !PackageCategory.mixed.equals(rightCategory) && !PackageCategory.data.equals(rightCategory))
                        || (PackageCategory.none.equals(leftCategory) && !PackageCategory.extra.equals(rightCategory) && !PackageCategory.family.equals(rightCategory) && !PackageCategory.mixed.equals(rightCategory) && !PackageCategory.data.equals(rightCategory) && !PackageCategory.surprise.equals(rightCategory))
                        ? -1
                        : 1;
            }

            // Same rule as kind 0, applied to expiry: latest first, and a null left date gives -1.
            case 8: {
                Subscription left = (Subscription) leftObject;
                Subscription right = (Subscription) rightObject;
                Date leftDate = left.expiry;
                if (leftDate == null) {
                    direction = -1;
                } else {
                    Date rightDate = right.expiry;
                    if (rightDate != null) {
                        direction = rightDate.compareTo(leftDate);
                    }
                }
                return direction;
            }

            // Repeats kind 0 exactly, on billingFrom.
            case 9: {
                Invoice left = (Invoice) leftObject;
                Invoice right = (Invoice) rightObject;
                Date leftDate = left.billingFrom;
                if (leftDate == null) {
                    direction = -1;
                } else {
                    Date rightDate = right.billingFrom;
                    if (rightDate != null) {
                        direction = rightDate.compareTo(leftDate);
                    }
                }
                return direction;
            }

            // Same newest-first rule on the usage date.
            case 10: {
                DataUsage left = (DataUsage) leftObject;
                DataUsage right = (DataUsage) rightObject;
                Date leftDate = left.date;
                if (leftDate == null) {
                    direction = -1;
                } else {
                    Date rightDate = right.date;
                    if (rightDate != null) {
                        direction = rightDate.compareTo(leftDate);
                    }
                }
                return direction;
            }

            case 11: {
                QuizItem left = (QuizItem) leftObject;
                QuizItem right = (QuizItem) rightObject;
                return left.itemId.compareTo(right.itemId);
            }

            case 12: {
                QuizItem left = (QuizItem) leftObject;
                QuizItem right = (QuizItem) rightObject;
                return left.itemId.compareTo(right.itemId);
            }

            // Ascending numeric order, with equal numbers giving -1. If either id is not an
            // integer, it falls back to string order.
            case 13: {
                QuizItem left = (QuizItem) leftObject;
                QuizItem right = (QuizItem) rightObject;
                try {
                    return Integer.parseInt(left.itemId) <= Integer.parseInt(right.itemId) ? -1 : 1;
                } catch (Exception e) {
                    return left.itemId.compareTo(right.itemId);
                }
            }

            // Arguments are swapped, so higher scores sort first.
            case 14: {
                ScoredItem left = (ScoredItem) leftObject;
                return Integer.compare(((ScoredItem) rightObject).score, left.score);
            }

            // A null left code gives -1. A non-null left code against a null right code throws
            // NullPointerException inside compareTo.
            case 15: {
                Tone left = (Tone) leftObject;
                Tone right = (Tone) rightObject;
                String leftCode = left.code;
                if (leftCode != null) {
                    return leftCode.compareTo(right.code);
                }
                return -1;
            }

            // Type order is download, presented, catalog, then any other. Two items of the same
            // listed type give -1.
            case 16: {
                ToneCategory left = (ToneCategory) leftObject;
                ToneCategory right = (ToneCategory) rightObject;
                if ("download".equals(left.type)
                        || ("presented".equals(left.type) && !"download".equals(right.type))
                        || ("catalog".equals(left.type)
                        && !"download".equals(right.type)
                        && !"presented".equals(right.type))) {
                    return -1;
                }
                return 1;
            }

            case 17: {
                UsageRecord left = (UsageRecord) leftObject;
                UsageRecord right = (UsageRecord) rightObject;
                String leftMsisdn = left.usageMsisdn;
                String rightMsisdn = right.usageMsisdn;
                return leftMsisdn.compareTo(rightMsisdn);
            }

            // Data comes first, then money and credit, then voice, then every other type. Money
            // against credit gives -1 in both orders.
            case 18: {
                Threshold left = (Threshold) leftObject;
                Threshold right = (Threshold) rightObject;
                if (ServiceType.data.equals(left.usageType)
                        || (ServiceType.money.equals(left.usageType)
                        && !ServiceType.data.equals(right.usageType))
                        || (ServiceType.credit.equals(left.usageType)
                        && !ServiceType.data.equals(right.usageType))
                        || (ServiceType.voice.equals(left.usageType)
                        && !ServiceType.data.equals(right.usageType)
                        && !ServiceType.money.equals(right.usageType)
                        && !ServiceType.credit.equals(right.usageType))) {
                    return -1;
                }
                return 1;
            }

            // Shorter arrays sort first. Arrays of equal length are ordered by the first differing
            // signed byte; for example {1, 2} against {1, 5} gives 2 - 5 = -3.
            case 19: {
                byte[] leftBytes = (byte[]) leftObject;
                byte[] rightBytes = (byte[]) rightObject;
                if (leftBytes.length == rightBytes.length) {
                    for (int i = 0; i < leftBytes.length; i++) {
                        if (leftBytes[i] != rightBytes[i]) {
                            return leftBytes[i] - rightBytes[i];
                        }
                    }
                    return result;
                }
                return leftBytes.length - rightBytes.length;
            }

            case 20: {
                WrappedEntry left = (WrappedEntry) leftObject;
                WrappedEntry right = (WrappedEntry) rightObject;
                return Integer.compare(left.entry.order, right.entry.order);
            }

            case 21: {
                KeyedEntry left = (KeyedEntry) leftObject;
                KeyedEntry right = (KeyedEntry) rightObject;
                return Long.compare(left.key, right.key);
            }

            // Subtracts in reverse, so higher priority sorts first.
            case 22: {
                RankedItem left = (RankedItem) leftObject;
                RankedItem right = (RankedItem) rightObject;
                return right.priority - left.priority;
            }

            // A value of -1 sorts before all others and equals another -1. Other values use
            // subtraction, so 3 against 7 gives -4.
            case 23: {
                Integer left = (Integer) leftObject;
                Integer right = (Integer) rightObject;
                if (left.intValue() == -1) {
                    if (right.intValue() != -1) {
                        return -1;
                    }
                    return 0;
                }
                if (right.intValue() == -1) {
                    return 1;
                }
                return left.intValue() - right.intValue();
            }

            case 24: {
                Integer left = (Integer) leftObject;
                Integer right = (Integer) rightObject;
                // the table is read but every pair counts as equal
                int[] table = OrderTable.order;
                return 0;
            }

            case 25: {
                WeightedPoint left = (WeightedPoint) leftObject;
                WeightedPoint right = (WeightedPoint) rightObject;
                return left.id - right.id;
            }

            case 26: {
                WeightedPoint left = (WeightedPoint) leftObject;
                WeightedPoint right = (WeightedPoint) rightObject;
                return Float.compare(left.weight, right.weight);
            }

            // Any kind above 26 compares the arguments as strings.
            default:
                return ((String) leftObject).compareTo((String) rightObject);
        }
    }
}
