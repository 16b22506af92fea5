package tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A tab's view: its content size is the span of its visible children (icon, text or custom
 * view), which the tab indicator uses when it is not full width.
 */
public class TabItemView extends LinearLayout
{
	public TabItemView(Context context)
	{
		super(context);
	}

	public int getContentWidth()
	{
		int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != View.VISIBLE)
				continue;
			left = Math.min(left, child.getLeft());
			right = Math.max(right, child.getRight());
		}
		return right > left ? right - left : 0;
	}

	public int getContentHeight()
	{
		int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != View.VISIBLE)
				continue;
			top = Math.min(top, child.getTop());
			bottom = Math.max(bottom, child.getBottom());
		}
		return bottom > top ? bottom - top : 0;
	}
}
