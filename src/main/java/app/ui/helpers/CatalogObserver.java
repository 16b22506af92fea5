/*
 * Passes LiveData values on to a CatalogActivity. Kind 0 treats the value as an EventCode and
 * hands it to handleOperationState. Every other kind treats the value as the section list for the
 * activity's offer adapter.
 */
package app.ui.helpers;


import androidx.lifecycle.Observer;

import app.channel.EventCode;

import com.brilerix.internet.ui.activities.CatalogActivity;

import java.util.List;

import offers.OfferAdapter;

public final class CatalogObserver implements Observer {
	/**
	 * 0 selects the operation-state path; any other value selects the list path.
	 */
	public final int kind;
	public final CatalogActivity activity;
	public CatalogObserver(CatalogActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
	@Override
	public final void onChanged(Object value) {
		CatalogActivity activity = this.activity;
		switch (this.kind) {
			case 0: {
				EventCode event = (EventCode) value;
				activity.handleOperationState(event);
				return;
			}
			default: {
				List items = (List) value;
				// A null list, or an adapter that is not an OfferAdapter, is ignored. Otherwise the
				// whole list is redrawn.
				if (items != null) {
					if (activity.recyclerView
						.getAdapter() instanceof OfferAdapter) {
						((OfferAdapter) activity.recyclerView
							.getAdapter()).sections = items;

						activity.recyclerView
							.getAdapter()
							.notifyDataSetChanged();
					}
				}
				return;
			}
		}
	}
}
