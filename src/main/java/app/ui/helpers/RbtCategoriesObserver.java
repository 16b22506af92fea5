package app.ui.helpers;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.json.LocalizedText;
import app.rbt.adapter.RbtCategoriesAdapter;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.RbtCategoriesActivity;

import java.util.List;

@SuppressWarnings("all")
/**
 * Helper class to sign for live changes in {@link RbtCategoriesActivity}
 */
public final class RbtCategoriesObserver implements Observer
{
	/**
	 * kind 0 expects a LocalizedText title, 1 a category list, 2 an EventCode, and any other kind
	 * a media URL string.
	 */
	public final int kind;
	public final RbtCategoriesActivity activity;
	
	public RbtCategoriesObserver(RbtCategoriesActivity act,int kind)
	{
		this.kind = kind;
		activity = act;
	}
	
	@Override
	public final void onChanged(Object value)
	{
		RbtCategoriesActivity activity = this.activity;
		switch(this.kind)
		{
			/* update activity title from the received name */
			case 0: {
				var title = (LocalizedText) value;
				int count = RbtCategoriesActivity.instanceCount;
				// A null name falls back to the rbt_title string resource.
				if(title==null)
					activity.setTitle(R.string.rbt_title);
				else
				{
					activity.getClass();
					activity.setTitle(title.getText(AppDelegate.getInstance().getLanguage()));
				}
				return;
			}
			
			case 1: {
				var categories = (List) value;
				if (categories != null)
				{
					if (activity.recyclerView.getAdapter() instanceof RbtCategoriesAdapter)
					{
						((RbtCategoriesAdapter) activity.recyclerView.getAdapter()).categories = categories;
						activity.recyclerView.getAdapter().notifyDataSetChanged();
						// if media selected, set recyclerview initial index
						if (activity.viewModel.selectedIndex >= 0)
							activity.recyclerView.scrollToPosition(activity.viewModel.selectedIndex);
					}
				}
				else
				{
					int R = RbtCategoriesActivity.instanceCount;
					activity.getClass();
				}
				return;
			}
			
			case 2: {
				activity.handleOperationState((EventCode) value);
				return;
			}
			
			default: {
				String mediaUrl = (String) value;
				
				// Without a playback controller the URL is dropped.
				if (activity.playbackController != null)
				{
					activity.playbackController.prepareMedia(mediaUrl);
				}
				return;
			}
		}
	}
}
