/*
 * A ConstraintLayout helper view that, when its XML attributes ask for it, pushes its own
 * visibility and elevation onto the views whose ids it references. init reads two flags from the
 * styled attributes, and onAttachedToWindow applies them to each referenced view found in the
 * parent ConstraintLayout. setVisibility, setElevation and updatePreLayout refresh the referenced
 * views through updateReferencedViews. Subclasses supply measureLayout.
 */
package app.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.HelperWidget;

public abstract class ReferencedViewsHelper extends HomeViewUtils {
    /**
     * Set by init when the matching attribute appears. Both flags default to false, so without
     * those attributes onAttachedToWindow changes nothing.
     */
    public boolean applyElevation = false;
    public boolean applyVisibility = false;

    public ReferencedViewsHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updatePreLayout(ConstraintLayout layout) {
        // Declared final, so every subclass refreshes its referenced views before layout in the
        // same way.
        updateReferencedViews(layout);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Null attrs, as for a view built in code, leave both flags false.
        if (attrs != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, AttributeIds.helperAttrs);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // Attribute indexes 6 and 22 of helperAttrs turn on the visibility and elevation
                // flags. Other indexes are ignored here.
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            // recycle hands the TypedArray back for reuse, so it must not be read after this call.
            obtainStyledAttributes.recycle();
        }
    }

    // Measures the given widget with the given width and height specs
    public abstract void measureLayout(HelperWidget widget, int widthSpec, int heightSpec);

    // Copies this helper's visibility and elevation to the referenced views when requested
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((this.applyVisibility || this.applyElevation) && (getParent() instanceof ConstraintLayout)) {
            ConstraintLayout parent = (ConstraintLayout) getParent();
            int visibility = getVisibility();
            float elevation = getElevation();
            // Ids that have no matching view in the parent are skipped.
            for (int i = 0; i < this.referencedCount; i++) {
                View viewVar = parent.getViewById(this.referencedIds[i]);
                if (viewVar != null) {
                    if (this.applyVisibility) {
                        viewVar.setVisibility(visibility);
                    }
                    // The elevation is added to the view's translationZ rather than replacing it,
                    // and only when it is positive: translationZ 2 with elevation 4 gives 6.
                    if (this.applyElevation && elevation > 0.0f) {
                        viewVar.setTranslationZ(viewVar.getTranslationZ() + elevation);
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            // Referenced views are refreshed only when the helper sits under a ConstraintLayout. A
            // helper without one just keeps the new value.
            updateReferencedViews((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            updateReferencedViews((ConstraintLayout) parent);
        }
    }
}
