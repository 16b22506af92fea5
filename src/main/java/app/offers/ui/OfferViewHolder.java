/*
 * Holder for one offer row that forwards taps on its edit icon to a selection listener, together
 * with the row view and the offer bound to it.
 */
package app.offers.ui;

import app.json.Subscription;
import app.ui.helpers.BaseActivity;

import callback.SelectionListener;

import android.view.View;

import com.brilerix.internet.R;

import recycler.RecyclerHolder;

public final class OfferViewHolder extends RecyclerHolder implements View.OnClickListener
{
	public final Object listener;
	public final BaseActivity context;
	public Subscription item;
	
	public OfferViewHolder(BaseActivity context, View itemView, SelectionListener listener)
	{
		super(itemView);
		
		this.context = context;
		this.listener = listener;

		View info = itemView.findViewById(R.id.edit);
		info.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View v)
	{
		// A null listener makes the tap do nothing; item is whatever onBindViewHolder last set.
		if(listener != null)
			((SelectionListener) listener).onItemClicked(itemView, item);
	}
}
