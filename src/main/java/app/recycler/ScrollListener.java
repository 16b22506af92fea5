package app.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Scroll listener base of the app's list and pager listeners: a RecyclerView scroll listener
 * that can also be added to a ViewPager; subclasses override the callbacks they use.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener implements ViewPager.OnPageChangeListener
{
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
