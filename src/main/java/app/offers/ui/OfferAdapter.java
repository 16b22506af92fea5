/*
 * Recycler adapter that shows subscription offers, optionally capped to a fixed number of rows.
 * Each row is inflated from the offer layout and bound with the offer's localized name, formatted
 * expiry, price and an edit icon shown only for some categories. Taps on that icon go to the
 * listener handed to each holder when it is created.
 */
package app.offers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.json.PackageCategory;
import app.json.Subscription;
import app.ui.helpers.BaseActivity;

import callback.SelectionListener;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import text.TextUtils2;

import time.DateFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public final class OfferAdapter extends RecyclerAdapter
{
	public final BaseActivity activity;
	/**
	 * Read only in onCreateViewHolder, so it must be set before rows are created; holders made
	 * earlier keep the old value.
	 */
	public Object listener;
	/**
	 * Maximum number of rows to show, or -1 for no cap.
	 */
	public final int count;
	public List items;
	
	public OfferAdapter(BaseActivity context, int count)
	{
		this.count = count;
		this.activity = context;
		this.items = null;
	}
	
	@Override
	public final int getItemCount()
	{
		int size = 0;
		if(items != null)
			size = items.size();
		
		// Example: count 3 with 5 items gives 3, count 10 with 5 items gives 5, and count 0 gives
		// 0. A null list counts as size 0.
		if(count != -1)
			if(count <= size)
				return count;

		return size;
	}
	
	@Override
	public final void onBindViewHolder(RecyclerHolder holder, int position)
	{
		OfferViewHolder viewHolder = (OfferViewHolder) holder;
		Subscription item = (Subscription) items.get(position);
		viewHolder.item = item;
		
		// "#.##" keeps at most two decimals and drops trailing zeros: 12.5 prints "12.5" and 12.0
		// prints "12".
		NumberFormat f = new DecimalFormat("#.##");
		
		View itemView = viewHolder.itemView;
		TextView title = itemView.findViewById(R.id.title);
		TextView subtitle = itemView.findViewById(R.id.date);
		TextView price = itemView.findViewById(R.id.price);
		AppCompatImageView info = itemView.findViewById(R.id.edit);
		
		title.setText(item.name.getText(AppDelegate.getInstance().getLanguage()));
		String exp = TextUtils2.capitalize(DateFormatter.format(item.expiry, "E dd MMM, HH:mm"));
		subtitle.setText(exp);
		price.setText(String.format(viewHolder.context.getString(R.string.offer_price), f.format(item.price)));
		
		// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
		// icon shows.
		if(item.active && !PackageCategory.none.equals(item.category) && !PackageCategory.flexy.equals(item.category) && !PackageCategory.loan.equals(item.category) && !PackageCategory.flash.equals(item.category) && !PackageCategory.surprise.equals(item.category) && !PackageCategory.shake.equals(item.category))
		{
			info.setVisibility(View.VISIBLE);
		}
		else
		{
			info.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.element_offer, parent, false);
		return new OfferViewHolder(activity, view, (SelectionListener) listener);
	}
}
