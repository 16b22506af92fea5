/*
 * Applies LiveData emissions to HistoryActivity. Kind 0 passes an EventCode to
 * handleOperationState. Every other kind takes a list, installs it as the OfferAdapter's items and
 * rebinds the whole list with notifyDataSetChanged.
 */
package app.ui.helpers;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.offers.ui.OfferAdapter;

import com.brilerix.internet.ui.activities.HistoryActivity;

import java.util.List;

@SuppressWarnings("all")
public final class HistoryObserver implements Observer
{
	
	public final int kind;
	public final HistoryActivity activity;
	
	public HistoryObserver(HistoryActivity activity,int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public final void onChanged(Object value)
	{
		HistoryActivity activity = this.activity;
		switch(this.kind)
		{
			case 0: {
				activity.handleOperationState((EventCode) value);
				return;
			}
			default: {
				List list = (List) value;
				
				// A null list leaves the adapter and its current items as they are.
				if (list != null)
				{
					// The instanceof test also fails when no adapter is attached, so an emission
					// that arrives before setup is dropped instead of cast.
					if (activity.recyclerView.getAdapter() instanceof OfferAdapter)
					{
						((OfferAdapter)activity.recyclerView.getAdapter()).items = list;
						activity.recyclerView.getAdapter().notifyDataSetChanged();
					}
				}
				else
				{
					int count = HistoryActivity.instanceCount;
					
					activity.getClass();
				}
				return;
			}
		}
	}
	
}
