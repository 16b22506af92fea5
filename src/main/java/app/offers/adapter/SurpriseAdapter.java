/*
 * Shows offer groups as one flat list. getItemCount adds up the products of every group whose
 * category matches filter (all groups when filter is none), caps the sum by maxItems, and falls
 * back to a single placeholder row. getGroupIndex and getChildIndex use the same walk to turn a
 * flat position back into a group and an index inside it. getItemViewType picks a holder type from
 * the group's category, and onCreateViewHolder and onBindViewHolder build and fill the matching
 * holder. footerViewType is set during getItemCount and read by the later calls.
 */
package app.offers.adapter;

import app.json.Package;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.ui.helpers.BaseActivity;
import callback.SelectionListener;
import holders.EmptyStateViewHolder;
import support.BitFlags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilerix.internet.R;

import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public final class SurpriseAdapter extends RecyclerAdapter {

    // 20000 while only the empty placeholder is shown, 20001 otherwise
    public int footerViewType;
    /**
     * Must be null or a SelectionListener, since onCreateViewHolder() casts it when creating every offer holder.
     */
    public Object listener;
    /**
     * When true and no products are counted, getItemCount reports one row of the placeholder type.
     */
    public boolean showEmptyPlaceholder;
    /**
     * -1 means no cap; otherwise the running total is clamped to this value after each group.
     */
    public final int maxItems;
    public final BaseActivity context;
    public List<PackageGroup> items;
    /**
     * Category whose groups are counted; none admits every group.
     */
    public PackageCategory filter;

    public SurpriseAdapter(BaseActivity context, PackageCategory filter) {
        this.maxItems = -1;
        this.showEmptyPlaceholder = false;
        this.context = context;
        this.items = null;
        this.filter = filter;
    }

    @Override
    public final int getItemCount() {
        // With no items the count is 0, and footerViewType is left unchanged.
        if (items == null) {
            return 0;
        } else {
            int index = 0;
            for (PackageGroup group : items) {
                if (filter != PackageCategory.none &&
                        group.category != filter) continue;
                index += group.getProducts().size();
                // Clamping after each group keeps the total at the cap. With maxItems 1 and groups
                // of 3 and 2 products, 3 becomes 1, then 1 + 2 becomes 1 again.
                if (maxItems != -1 && index > maxItems) {
                    index = maxItems;
                }
            }
            // getItemViewType() reads footerViewType, so the count must be computed before view types are asked
            // for.
            footerViewType = 20001;
            if (index == 0 && showEmptyPlaceholder) {
                footerViewType = 20000;
                index = 1;
            }
            return index;
        }
    }

    // View types: 10001 empty placeholder, 10002 surprise, 10003 flash, 10004 data,
    // 10005 data bonus, 10006 bonus surprise, 10007 discount surprise
    @Override
    public final int getItemViewType(int position) {
        // Requires getItemCount to have run first. While the placeholder is active, every position
        // maps to the placeholder type.
        if (footerViewType == 20000) {
            return 10001;
        } else {
            PackageGroup group = items.get(getGroupIndex(position));
            if (group.category.equals(PackageCategory.data)) {
                Package item = (Package) group.getProducts().get(getChildIndex(position));
                // Data groups split per product: a package for which BitFlags.matches(2, type)
                // holds gets the bonus row, and others get the plain data row.
                return BitFlags.matches(2,
                        item.getPackageType()) ? 10005 : 10004;
            } else if (group.category.equals(PackageCategory.flash)) {
                return 10003;
            } else if (group.category.equals(PackageCategory.bonus_surprise)) {
                return 10006;
            } else if (group.category.equals(PackageCategory.discount_surprise)) {
                return 10007;
            }
            // Any other category, surprise included, uses the surprise row.
            return 10002;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        try {
            // The type is recomputed here rather than read from the holder. It must therefore
            // agree with the type the holder was created for, or the cast below throws.
            int viewType = getItemViewType(position);
            if (viewType == 10001) {
                ((EmptyStateViewHolder) holder).setMessage(context.getString(R.string.no_results));
            } else {
                int childIndex = getChildIndex(position);
                int groupIndex = getGroupIndex(position);
                PackageGroup group = items.get(groupIndex);
                if (viewType == 10004) {
                    ((DataHolder) holder).bindItem((Package) group.getProducts().get(childIndex));
                } else if (viewType == 10005) {
                    ((BonusHolder) holder).bindItem((Package) group.getProducts().get(childIndex));
                } else if (viewType == 10003) {
                    ((FlashHolder) holder).bindItem((Package) group.getProducts().get(childIndex));
                } else if (viewType == 10007) {
                    ((DiscountHolder) holder).bindItem((Package) group.getProducts().get(childIndex));
                } else {
                    ((SurpriseHolder) holder).bindItem((Package) group.getProducts().get(childIndex));
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or a bind is printed and swallowed, and the row keeps
            // what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 10001) {
            View v = inflater.inflate(R.layout.empty_placeholder, parent, false);
            return new EmptyStateViewHolder(v);
        } else {
            if (viewType == 10004) {
                View v = inflater.inflate(R.layout.data_offer_banner, parent, false);
                return new DataHolder(context, v, (SelectionListener) listener);
            } else if (viewType == 10005) {
                View v = inflater.inflate(R.layout.data_surprise_banner, parent, false);
                return new BonusHolder(context, v, (SelectionListener) listener);
            } else if (viewType == 10003) {
                View v = inflater.inflate(R.layout.flash_offer_banner, parent, false);
                return new FlashHolder(context, v, (SelectionListener) listener);
            } else if (viewType == 10007) {
                View v = inflater.inflate(R.layout.data_discount_banner, parent, false);
                return new DiscountHolder(context, v, (SelectionListener) listener);
            }
            View v = inflater.inflate(R.layout.surprise_offer_banner, parent, false);
            // Also used for 10002 and for any type not matched above.
            return new SurpriseHolder(context, v, (SelectionListener) listener);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerHolder holder) {
        // Stops any running animation on a row that leaves the screen.
        holder.itemView.clearAnimation();
    }

    /**
     * Walks the matching groups in order, keeping a running start offset. With groups of 2 and 3
     * products, position 3 falls in [2, 5) and yields child 1.
     */
    public final int getChildIndex(int position) {
        int index = 0;
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (filter != PackageCategory.none &&
                    items.get(i).category != filter) continue;
            int end = start + items.get(i).getProducts().size();
            if(position >= start && position < end) {
                return position - start;
            }
            index = start;
            start = end;
        }
        return index;
    }

    /**
     * Same walk as getChildIndex, but it returns the index in items, counting skipped groups. So
     * with the first group filtered out, position 0 maps to index 1. A position past every
     * matching group gives 0.
     */
    public final int getGroupIndex(int position) {
        int index = 0;
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (filter != PackageCategory.none &&
                    items.get(i).category != filter) continue;
            int end = start + items.get(i).getProducts().size();
            if(position >= start && position < end) return i;
            start = end;
        }
        return index;
    }

    public SurpriseAdapter(BaseActivity context) {
        this.showEmptyPlaceholder = false;
        // Limits the list to one surprise-category product.
        this.maxItems = 1;
        this.context = context;
        this.items = null;
        this.filter = PackageCategory.surprise;
    }
}
