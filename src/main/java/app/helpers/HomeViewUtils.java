package app.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout's ConstraintHelper with its referenced view ids under the names
 * ReferencedViewsHelper reads (referencedIds, referencedCount).
 */
public abstract class HomeViewUtils extends ConstraintHelper {
    // Set from ConstraintHelper's ids; no initializers, as init runs inside the super constructor.
    public int[] referencedIds;
    public int referencedCount;

    public HomeViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        this.referencedIds = this.mIds;
        this.referencedCount = this.mCount;
    }

    @Override
    public void setReferencedIds(int[] ids) {
        super.setReferencedIds(ids);
        this.referencedIds = this.mIds;
        this.referencedCount = this.mCount;
    }

    // Gives each referenced view of the layout this helper's visibility, and adds its elevation
    // (when above 0) to the view's translationZ.
    public void updateReferencedViews(ConstraintLayout layout) {
        int visibility = getVisibility();
        float elevation = getElevation();
        for (int i = 0; i < this.referencedCount; i++) {
            View view = layout.getViewById(this.referencedIds[i]);
            if (view != null) {
                view.setVisibility(visibility);
                if (elevation > 0.0f) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }
}
