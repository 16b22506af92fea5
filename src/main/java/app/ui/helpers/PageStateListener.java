/*
 * Serves three roles chosen by kind, with holder cast to match. Kinds 0 and 1 react to pager state
 * changes by turning off the swipe refresh of RbtCategoriesActivity or RbtUserActivity while the
 * pager is dragged. Kind 2 reacts to RecyclerView scrolls by recomputing a FastScrollHelper's
 * scrollbar needs, thumb positions and sizes, and then its state. A holder of the wrong type for
 * its kind raises ClassCastException on the first event.
 */
package app.ui.helpers;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.recycler.FastScrollHelper;
import app.recycler.ScrollListener;

import com.brilerix.internet.ui.activities.RbtCategoriesActivity;
import com.brilerix.internet.ui.activities.RbtUserActivity;

@SuppressWarnings("all")
public final class PageStateListener extends ScrollListener
{
	public final int kind;
	public final Object holder;
	
	public PageStateListener(int kind,Object holder)
	{
		this.kind = kind;
		this.holder = holder;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		switch(this.kind)
		{
			case 0: {
				((RbtCategoriesActivity) holder).swipeRefresh.setEnabled(state != 1);
				return;
			}
			case 1: {
				((RbtUserActivity)holder).swipeRefresh.setEnabled(state != ViewPager.SCROLL_STATE_DRAGGING);
				return;
			}
			default: return;
		}
	}
	
	/* scroll listener of the fast scroller (kind 2): updates the scrollbars' visibility and thumbs */
	@Override
	public void onScrolled(RecyclerView recyclerView,int dx,int dy)
	{
		switch(this.kind)
		{
			case 2: {
				int offsetX = recyclerView.computeHorizontalScrollOffset();
				int offsetY = recyclerView.computeVerticalScrollOffset();
				
				FastScrollHelper scroller = (FastScrollHelper) this.holder;
				int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
				int height = scroller.recyclerViewHeight;
				int minimumRange = scroller.scrollbarMinimumRange;
				
				// A bar is needed only when the content is longer than the view and the view is at
				// least scrollbarMinimumRange. For example, range 3000, height 1000 and minimum
				// 200 need a bar, but a range of 1000 does not.
				boolean needsVScroll = verticalRange - height > 0 && height >= minimumRange;
				scroller.needVerticalScrollbar = needsVScroll;
				
				int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
				int width = scroller.recyclerViewWidth;
				
				boolean needsHScroll = horizontalRange - width > 0 && width >= minimumRange;
				scroller.needHorizontalScrollbar = needsHScroll;
				
				boolean vertical = scroller.needVerticalScrollbar;
				if (vertical || needsHScroll)
				{
					if (vertical)
					{
						// thumb center and length, proportional to the scroll offset and range
						scroller.verticalThumbCenterY = (int) ((height / 2.0f + offsetY) * height / verticalRange);
						scroller.verticalThumbHeight = Math.min(
								height , height * height / verticalRange);
					}
					if (scroller.needHorizontalScrollbar)
					{
						scroller.horizontalThumbCenterX = (int) ((width / 2.0f + offsetX) * width / horizontalRange);
						scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
					}
					
					// States 0 and 1 become 1 and any other state is kept. When neither bar is
					// needed, any non-zero state drops back to 0.
					int bs = scroller.state;
					if (bs == 0 || bs == 1)
						scroller.setState(1);
				}
				else
				{
					if (scroller.state != 0)
						scroller.setState(0);
				}
				return;
			}
			default: return;
		}
	}
}
