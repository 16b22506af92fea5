package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView fast scroller's state: which scrollbars are needed, their thumbs' centre and
 * length, and whether the bars show (state 0 hidden, 1 visible). PageStateListener (kind 2)
 * updates it on each scroll.
 */
public class FastScrollHelper
{
	public final RecyclerView recyclerView;
	public final int scrollbarMinimumRange;
	public int recyclerViewWidth;
	public int recyclerViewHeight;
	public boolean needVerticalScrollbar;
	public boolean needHorizontalScrollbar;
	public int verticalThumbCenterY;
	public int verticalThumbHeight;
	public int horizontalThumbCenterX;
	public int horizontalThumbWidth;
	public int state;

	public FastScrollHelper(RecyclerView recyclerView, int scrollbarMinimumRange)
	{
		this.recyclerView = recyclerView;
		this.scrollbarMinimumRange = scrollbarMinimumRange;
	}

	/** Shows (1) or hides (0) the bars and redraws the list. */
	public void setState(int state)
	{
		this.state = state;
		recyclerView.invalidate();
	}
}
