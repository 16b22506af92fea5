/*
 * Extends DividerItemDecoration with vertical orientation and keeps its own copies of the divider
 * drawable and orientation, updated by the overridden setters, for subclasses to read. Offsets go
 * through a three-argument getItemOffsets that subclasses can override without a State.
 */
package app.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx DividerItemDecoration (vertical, the theme's list divider) that shows its divider and
 * orientation to subclasses, which compute the item offsets from the view alone.
 */
public class DividerDecoration extends DividerItemDecoration
{
	protected Drawable divider;
	protected int orientation;

	public DividerDecoration(Context context)
	{
		super(context, VERTICAL);
		// getDrawable returns the divider the superclass read from the theme, so the copy matches
		// it from the start.
		this.divider = getDrawable();
		this.orientation = VERTICAL;
	}

	@Override
	public void setDrawable(@NonNull Drawable drawable)
	{
		super.setDrawable(drawable);
		this.divider = drawable;
	}

	@Override
	public void setOrientation(int orientation)
	{
		super.setOrientation(orientation);
		this.orientation = orientation;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
	{
		getItemOffsets(outRect, view, parent);
	}

	public void getItemOffsets(Rect outRect, View view, RecyclerView parent)
	{
		super.getItemOffsets(outRect, view, parent, new RecyclerView.State());
	}
}
