/*
 * Groups a list of contents under one optional animated transform, and is itself drawable and
 * path-giving content. setContents runs first so each child learns what is drawn before it. draw,
 * getBounds and getPath then walk the children from last to first with the group's matrix. Changes
 * in the transform's animations invalidate the drawable.
 */
package app.anim.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import app.anim.LottieDrawable;
import app.anim.animation.AnimationListener;
import app.anim.animation.TransformKeyframeAnimation;
import app.anim.layer.BaseLayer;
import app.animation.AnimatableProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of contents, drawn last to first under the group's own transform (none when it is
 * given null).
 */
public final class UsageUnit implements DrawingContent, OfferInfo, AnimationListener {
    public final LottieDrawable drawable;
    public final String name;
    public final boolean hidden;
    public final List contents;
    public final TransformKeyframeAnimation transform;
    /**
     * Scratch matrix filled by groupMatrix; draw and getBounds pass children a copy instead.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Reused by getPath, so its result is overwritten by the next call.
     */
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public UsageUnit(LottieDrawable drawable, BaseLayer layer, String name, boolean hidden, List contents, AnimatableProperties transform) {
        this.drawable = drawable;
        this.name = name;
        this.hidden = hidden;
        this.contents = contents;
        if (transform == null) {
            this.transform = null;
        } else {
            this.transform = new TransformKeyframeAnimation(transform);
            // The layer drives the transform's animations with its progress; the listener redraws
            // on each change.
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }
    }

    private Matrix groupMatrix(Matrix parentMatrix) {
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            // preConcat applies the group transform inside the parent's: a translation of 10 under
            // a parent scale of 2 moves children 20 pixels.
            this.matrix.preConcat(this.transform.getMatrixForRepeater(1f));
        }
        return this.matrix;
    }

    @Override
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        // Each content sees what is drawn before it: the group's own before-list, then the
        // contents listed after it in the group.
        ArrayList before = new ArrayList(contentsBefore);
        // With contents [A, B, C] and before-list P: C gets P and after [A, B]; B gets P plus C
        // and after [A]; A gets P, C, B and an empty after-list.
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            HomeViewUtils content = (HomeViewUtils) this.contents.get(i);
            content.setContents(before, this.contents.subList(0, i));
            before.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        // A hidden group draws none of its children.
        if (this.hidden) {
            return;
        }
        Matrix m = new Matrix(groupMatrix(parentMatrix));
        // Last to first, so the first content in the list is painted on top.
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Object content = this.contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, m, alpha);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        Matrix m = new Matrix(groupMatrix(parentMatrix));
        // RectF.union replaces an empty rect with the first non-empty child bounds, so the result
        // is the children's joint bounds, or all zeros when none draw.
        outBounds.set(0f, 0f, 0f, 0f);
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Object content = this.contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(this.rect, m, applyParents);
                outBounds.union(this.rect);
            }
        }
    }

    @Override
    public Path getPath() {
        this.path.reset();
        if (this.hidden) {
            return this.path;
        }
        // Starts from identity, so the path carries the group transform but not the caller's
        // matrix.
        Matrix m = groupMatrix(new Matrix());
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Object content = this.contents.get(i);
            if (content instanceof OfferInfo) {
                this.path.addPath(((OfferInfo) content).getPath(), m);
            }
        }
        return this.path;
    }
}
