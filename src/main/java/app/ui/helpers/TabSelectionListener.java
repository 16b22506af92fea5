/*
 * Reacts to tab events by kind. For kind 0 the target is a NavigationActivity, and tab icons are
 * tinted: selected and reselected tabs get colorPrimary, and an unselected tab gets a color
 * derived from the theme attribute colorPrimarySurface. For any other kind the target is a
 * ViewPager, and selecting a tab moves the pager to the page with the same index.
 */
package app.ui.helpers;

import com.google.android.material.tabs.TabLayout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;


import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;

@SuppressWarnings("all")
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener
{
	public final int kind;
	/**
	 * Both Activity and View implement KeyEvent.Callback, so this one field can hold either, and
	 * each branch casts it according to kind.
	 */
	public final KeyEvent.Callback target;
	
	public TabSelectionListener(KeyEvent.Callback callback,int kind)
	{
		this.kind = kind;
		target = callback;
	}
	
	/**
	 * If tab has a drawable inside, set different drawable filter color
	 */
	@Override
	public final void onTabUnselected(TabLayout.Tab tabItem)
	{
		switch(this.kind)
		{
			case 0: {
				if (tabItem.getIcon() != null)
				{
					Context context = ((NavigationActivity) target);
					int color = context.getColor(com.bumptech.glide.c_2.r(context, R.attr.colorPrimarySurface));
					// SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
					tabItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
				}
				return;
			}
			default: return;
		}
	}
	
	@Override
	public final void onTabSelected(TabLayout.Tab tabItem)
	{
		switch(this.kind)
		{
			case 0: {
				if (tabItem.getIcon() != null)
					tabItem.getIcon().setColorFilter(((NavigationActivity) target).getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
				
				return;
			}
			default: {
				// Tab index maps directly to page index, so the third tab shows page 2; tabs and
				// pages must be in the same order.
				int position = tabItem.getPosition();
				((ViewPager) target).setCurrentItem(position);
				return;
			}
		}
	}
	
	
	@Override
	public final void onTabReselected(TabLayout.Tab tabItem)
	{
		switch(this.kind)
		{
			// Reselecting reapplies the selected tint, the same as onTabSelected.
			case 0: {
				if (tabItem.getIcon() != null)
					tabItem.getIcon().setColorFilter(((NavigationActivity) target).getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
				return;
			}
			default: return;
		}
	}
	
	private final void onTabPrepared(TabLayout.Tab tabItem) {}
	
	private final void onTabDetached(TabLayout.Tab tabItem) {}
}
