/*
 * Sets item offsets for a list with dividers. Every item except the adapter's last gets space
 * equal to the divider's intrinsic size. The space goes below the item in vertical orientation and
 * to its right otherwise, and with no divider there is no space at all.
 */
package app.ui.helpers;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.DividerDecoration;

import com.brilerix.internet.ui.activities.HistoryActivity;

/**
 * Divider decoration that leaves no divider space after the last item.
 */
public final class DividerItemDecoration extends DividerDecoration
{
	public DividerItemDecoration(HistoryActivity baseContext)
	{
		super(baseContext);
	}

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent)
    {
		parent.getClass();

		RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
		// An item with no holder or a pending position gets NO_POSITION (-1). With an empty
		// adapter, -1 equals itemCount - 1, so such an item is treated as the last one.
		int position = viewHolder != null ? viewHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
		if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount()-1)
		{
			outRect.setEmpty();
		}
		else
		{
			Drawable divider = this.divider;
			if (divider == null)
			{
				outRect.set(0, 0, 0, 0);
				return;
			}

			// orientation is inherited, and any value other than RecyclerView.VERTICAL reserves
			// the divider's width on the right.
			if(orientation == RecyclerView.VERTICAL)
				outRect.set(0, 0, 0, divider.getIntrinsicHeight());
			else
				outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
    }
}
