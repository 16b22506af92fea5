/*
 * Routes InvoicesActivity emissions by kind. Kind 0 forwards an EventCode to handleOperationState,
 * and any other kind delivers an invoice list to the InvoicesAdapter. Before the list is
 * installed, the adapter's limitLength is copied from activity.limitLength. While
 * activity.initialized is false, that value is first refreshed from the subscriber's isCompany
 * flag, obtained through ServiceManager.
 */
package app.ui.helpers;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.invoices.InvoicesAdapter;
import app.network.ServiceManager;

import com.brilerix.internet.ui.activities.InvoicesActivity;

import java.util.List;

@SuppressWarnings("all")
/**
 * Helper class to signal for live changes in {@link InvoicesActivity}
 */
public final class InvoicesObserver implements Observer
{
	public final int kind;
	public final InvoicesActivity activity;
	
	public InvoicesObserver(InvoicesActivity act,int kind)
	{
		this.kind = kind;
		activity = act;
	}
	
	@Override
	public final void onChanged(Object value)
	{
		InvoicesActivity activity = this.activity;
		switch(this.kind)
		{
			case 0: {
				activity.handleOperationState((EventCode) value);
				return;
			}
			default: {
				List invoices = (List) value;
				
				// A null list changes nothing on the adapter.
				if (invoices != null)
				{
					// once initialized, the stored limit is reused instead of reading it again
					if (activity.recyclerView.getAdapter() instanceof InvoicesAdapter)
					{
						// Both branches set limitLength before invoices and notifyDataSetChanged,
						// so rows bind against the limit that goes with the new list.
						if (activity.initialized)
						{
							((InvoicesAdapter) activity.recyclerView.getAdapter()).limitLength = activity.limitLength;
							((InvoicesAdapter) activity.recyclerView.getAdapter()).invoices = invoices;
							activity.recyclerView.getAdapter().notifyDataSetChanged();
						}
						else
						{
							activity.viewModel.getClass();
							activity.limitLength = ServiceManager.getInstance().getItems().getSubscriber().isCompany;
							((InvoicesAdapter) activity.recyclerView.getAdapter()).limitLength = activity.limitLength;
							((InvoicesAdapter) activity.recyclerView.getAdapter()).invoices = invoices;
							activity.recyclerView.getAdapter().notifyDataSetChanged();
						}
					}
				}
				else
				{
					int R = InvoicesActivity.instanceCount;
					activity.getClass();
				}
				return;
			}
		}
	}
}
