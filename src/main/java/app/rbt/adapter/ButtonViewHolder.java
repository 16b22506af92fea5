package app.rbt.adapter;

import android.view.View;

import app.tones.Tone;

import callback.SelectionListener;

import recycler.RecyclerHolder;

/**
 * ViewHolder that forwards clicks on a tone to its listener
 *
 */
public final class ButtonViewHolder extends RecyclerHolder implements View.OnClickListener {

	/**
	 * Track details
	 */
	public Tone item;
	public int groupPosition, childPosition;
	
	/**
	 * Callback interface for actions
	 */
	public final Object listener;

	public ButtonViewHolder(View view, SelectionListener selectionListener) {
		super(view);
		this.listener = selectionListener;
		view.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// groupPosition -1 means the tone is reported directly; otherwise the positions go out
		// with action code 2. listener must be a SelectionListener.
		if(groupPosition == -1){
			((SelectionListener)listener).onItemClicked(itemView, item);
		} else{
			((SelectionListener)listener).onRangeChanged(groupPosition, childPosition, 2);
		}
	}
}
