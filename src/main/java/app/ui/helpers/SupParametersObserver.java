/*
 * Applies SupParametersActivity emissions. Kind 0 forwards an EventCode to handleOperationState
 * and returns. Every other kind falls out of the switch and installs the list as the
 * BadgeAdapter's items, then rebinds the whole list.
 */
package app.ui.helpers;

import androidx.lifecycle.Observer;

import app.adapter.BadgeAdapter;
import app.channel.EventCode;

import com.brilerix.internet.ui.activities.SupParametersActivity;

import java.util.List;

@SuppressWarnings("all")
/**
 * Helper class to sign for live changes in {@link SupParametersActivity}
 */
public final class SupParametersObserver implements Observer
{
	public final int kind;
	public final SupParametersActivity activity;
	
	public SupParametersObserver(SupParametersActivity activity,int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	/**
	 * Updates the adapter with the received list
	 */
	@Override
	public final void onChanged(Object value)
	{
		SupParametersActivity activity = this.activity;
		switch(this.kind)
		{
			case 0: {
				activity.handleOperationState((EventCode) value);
				return;
			}
		}
		
		// Reached for every kind other than 0, since the switch has no other case.
		List items = (List) value;
		
		// A null list, or an adapter that is missing or of another type, leaves the adapter
		// unchanged.
		if (items != null)
		{
			if (activity.recyclerView.getAdapter() instanceof BadgeAdapter)
			{
				((BadgeAdapter) activity.recyclerView.getAdapter()).items = items;
				activity.recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
		else
		{
			int R = SupParametersActivity.instanceCount;
			activity.getClass();
		}
	}
}
