/*
 * Applies ImtiyazActivity emissions by kind. Kind 0 forwards an EventCode to handleOperationState,
 * and kind 1 sets the chosen PackageCategory as the SurpriseAdapter's filter and rebinds. Any
 * other kind installs a list of PackageGroup items as the adapter's items and rebuilds the
 * category tabs. The tabs and activity.categories are regenerated together, one tab per distinct
 * category in order of first appearance, and the tab layout is hidden when no category remains.
 */
package app.ui.helpers;

import com.google.android.material.tabs.TabLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.offers.adapter.SurpriseAdapter;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.ImtiyazActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes","unchecked","unused"})
/**
 *	helper class to sign for live changes in imtiyaz
 */
public final class ImtiyazObserver implements Observer
{
	public final int kind;
	public final ImtiyazActivity activity;
	
	public ImtiyazObserver(ImtiyazActivity act,int kind)
	{
		this.kind = kind;
		activity = act;
	}
	
	@Override
	public final void onChanged(Object value)
	{
		ImtiyazActivity activity = this.activity;
		switch(this.kind)
		{
			case 0: {
				activity.handleOperationState((EventCode) value);
				return;
			}
			case 1: {
				var category = (PackageCategory) value;
				// pass the selected category to the adapter
				if (activity.recyclerView.getAdapter() instanceof SurpriseAdapter)
				{
					((SurpriseAdapter) activity.recyclerView.getAdapter()).filter = category;
					// Only the filter changes here; the items stay as they are and the whole list
					// is rebound.
					activity.recyclerView.getAdapter().notifyDataSetChanged();
				}
				return;
			}
			default: {
				List<PackageGroup> groups = (List<PackageGroup>) value;
				
				if (groups != null)
				{
					if (activity.recyclerView.getAdapter() instanceof SurpriseAdapter)
					{
						((SurpriseAdapter)activity.recyclerView.getAdapter()).items = groups;
						// Resetting categories and removing every tab first makes each list
						// emission rebuild the tabs from scratch, so no duplicates are appended to
						// the previous set.
						activity.categories = new ArrayList<>();
						activity.tabLayout.removeAllTabs();
						// Example: groups with categories A, B, A, C give three tabs A, B, C. The
						// third group is skipped because A is already in categories, and that test
						// relies on PackageCategory's equals.
						for (int j = 0, size = groups.size(); j < size; ++j)
						{
							PackageGroup item = groups.get(j);
							// if category is not already added, add it as a tab
							if (!activity.categories.contains(item.category))
							{
								activity.categories.add(item.category);
								PackageCategory category = item.category;
								String name = category.toString();
								if (!activity.categories.contains(category))
									activity.categories.add(category);
								TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_header_view, null);
								TabLayout.Tab tab = activity.tabLayout.newTab();
								tab.setCustomView(textView);
								tab.setText(PackageCategory.getLabel(activity,category));
								// The tag holds the category's toString while the visible text
								// comes from getLabel, so the displayed label and the tag can
								// differ.
								tab.setTag(name);
								activity.tabLayout.addTab(tab);
							}
						}
						// show tabLayout only if there are categories to select
						if (activity.categories.isEmpty())
							activity.tabLayout.setVisibility(View.GONE);
						else activity.tabLayout.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					int R = ImtiyazActivity.instanceCount;
					activity.getClass();
				}
				return;
			}
		}
	}
}
