/*
 * Passes LiveData values on to a FaqActivity. Kind 0 sends an EventCode to handleOperationState.
 * Other kinds take a search query and start a fresh FAQ load for it. A null query or the text
 * "none" loads nothing.
 */
package app.ui.helpers;

import androidx.lifecycle.Observer;

import app.channel.EventCode;

import com.brilerix.internet.ui.activities.FaqActivity;

import app.viewmodel.FaqViewModel;

public final class FaqObserver implements Observer {
	public final int kind;
	public final FaqActivity activity;
	public FaqObserver(FaqActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
	@Override
	public final void onChanged(Object value) {
		FaqActivity activity = this.activity;
		switch (this.kind) {
			case 0: {
				EventCode event = (EventCode) value;
				activity.handleOperationState(event);
				return;
			}
			default: {
				String query = (String) value;
				if (query != null) {
					if (!"none".equals(query)) {
						FaqViewModel viewModel = activity.viewModel;
						// The loaded flags are cleared and page is set to 1 before loadFaqs runs,
						// so the query is loaded from page 1.
						viewModel.loaded = false;
						activity.lastPageLoaded = false;
						viewModel.page = 1;
	
						viewModel.loadFaqs(
							viewModel.getPage(),
							query
						);
					}
				}
				return;
			}
		}
	}
}
