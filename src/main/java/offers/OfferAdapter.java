/*
 * Flattens a list of sections into RecyclerView rows, each section taking one header row followed
 * by its products. getItemCount and locate walk the sections in the same order, so the count and
 * the position mapping stay in step. Binding reads the app language for every text and wires each
 * product row's tap to listener.
 */
package offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.json.Package;
import app.json.PackageGroup;
import callback.SelectionListener;
import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The catalogue: for each section a header row with its name, then one row per product (name and
 * price, with its short description while the product's child flag is set). A tap on a product
 * reports onRangeChanged(section, product, 2) to listener.
 */
public final class OfferAdapter extends RecyclerAdapter {
    public final Context context;
    public SelectionListener listener;
    public List<PackageGroup> sections;

    public OfferAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (sections != null)
            for (PackageGroup section : sections)
                count += 1 + section.getProducts().size();
        return count;
    }

    /** {section, product}; product is -1 for the section's header row. */
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getProducts().size();
            // Within a section, position 0 is the header and 1 to size are the products. With
            // sizes 2 and 3, position 4 skips the first section (4 > 2, leaving 1) and lands on
            // product 0 of the second.
            if (position <= size)
                return new int[]{i, position - 1};
            position -= 1 + size;
        }
        // Reached only for a position at or beyond getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? 0 : 1;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers use the one-line system layout, products the two-line one that holds text1 and
        // text2.
        int layout = viewType == 0 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        String language = AppDelegate.getInstance().getLanguage();
        int[] at = locate(position);
        PackageGroup section = sections.get(at[0]);
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        if (at[1] == -1) {
            title.setText(section.name.getText(language));
            return;
        }
        Package product = (Package) section.getProducts().get(at[1]);
        // The price keeps at most two decimals, so 9.5 shows as 9.5 and 10.0 as 10.
        title.setText(product.name.getText(language) + "  " + context.getString(R.string.offer_price, new DecimalFormat("#.##").format(product.price)));
        TextView details = holder.itemView.findViewById(android.R.id.text2);
        details.setText(product.shortDescription != null ? product.shortDescription.getText(language) : "");
        // The description line collapses entirely unless child is set.
        details.setVisibility(product.child ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so one set after binding still gets the tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onRangeChanged(at[0], at[1], 2);
        });
    }
}
