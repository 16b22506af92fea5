/*
 * Produces a fill-ready path from an animated shape and caches it until an animation changes.
 * setContents wires sibling trim paths of mode 1 in as listeners and hands sibling
 * ContentTransform objects to the shape animation. getPath then builds the path, applies the trim
 * group and marks it built, while onValueChanged clears that mark and asks the drawable to
 * repaint.
 */
package app.anim.content;

import app.anim.LottieDrawable;
import app.anim.LottieProperty;
import app.anim.animation.AnimationListener;
import app.anim.animation.ShapeKeyframeAnimation;
import app.core.TaggedDispatcher;
import app.anim.keypath.KeyPathElement;
import app.anim.layer.BaseLayer;
import app.anim.model.ShapeFillData;
import app.anim.utils.KeyPathPropagator;
import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.ColorFilter;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFill implements OfferInfo, AnimationListener, ProductItem {
    /**
     * Set once getPath has built the path; cleared by onValueChanged so the next getPath rebuilds
     * it.
     */
    public boolean dirty;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final ShapeKeyframeAnimation shapeAnimation;
    public final String name;
    public final Path path = new Path();
    /**
     * Holds the attached trim paths in its target list; getPath applies them to the built path.
     */
    public final TaggedDispatcher pathGroup = new TaggedDispatcher(4);

    public ShapeFill(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeFillData shapeFillData) {
        this.name = shapeFillData.name;
        this.hidden = shapeFillData.hidden;
        this.drawable = lottieDrawable;
        ShapeKeyframeAnimation shapeKeyframeAnimation = new ShapeKeyframeAnimation((List) shapeFillData.shape.keyframes);
        this.shapeAnimation = shapeKeyframeAnimation;
        baseLayer.addAnimation(shapeKeyframeAnimation);
        shapeKeyframeAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        this.dirty = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
        ArrayList arrayList = null;
        int i = 0;
        while (i < list.size()) {
            HomeViewUtils homeViewUtils = (HomeViewUtils) list.get(i);
            // Only trim paths with mode 1 join the group, and registering this fill as their
            // listener makes trim changes clear the cache and repaint.
            if ((homeViewUtils instanceof TrimPathContent) && ((TrimPathContent) homeViewUtils).mode == 1) {
                TrimPathContent trimPathContent = (TrimPathContent) homeViewUtils;
                ((List) this.pathGroup.target).add(trimPathContent);
                trimPathContent.addListener(this);
            } else if (homeViewUtils instanceof ContentTransform) {
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                ContentTransform contentTransform = (ContentTransform) homeViewUtils;
                arrayList.add(contentTransform);
            }
            i++;
        }
        // Stays null when there is no ContentTransform sibling, replacing any earlier list.
        this.shapeAnimation.trimPaths = arrayList;
    }

    @Override
    public final void resolveKeyPath(KeyPathElement keyPathElement, int i, ArrayList arrayList, KeyPathElement keyPathElement2) {
        KeyPathPropagator.propagateKeyPath(keyPathElement, i, arrayList, keyPathElement2, this);
    }

    @Override
    public final Path getPath() {
        boolean z = this.dirty;
        Path path = this.path;
        ShapeKeyframeAnimation shapeKeyframeAnimation = this.shapeAnimation;
        // The cached path is reused only while it is marked built and the animation's value field
        // is null.
        if (z && shapeKeyframeAnimation.value == null) {
            return path;
        }
        path.reset();
        // A hidden fill yields an empty path and still counts as built.
        if (this.hidden) {
            this.dirty = true;
            return path;
        }
        Path path2 = (Path) shapeKeyframeAnimation.getValue();
        // Without a shape value the empty path is returned and dirty stays false, so the next call
        // tries again.
        if (path2 == null) {
            return path;
        }
        path.set(path2);
        // With even-odd filling, regions enclosed an even number of times by overlapping subpaths
        // stay unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        this.pathGroup.applyToPath(path);
        this.dirty = true;
        return path;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void addValueCallback(ColorFilter colorFilter, LottieValueCallback lottieValueCallback) {
        if (colorFilter == LottieProperty.PATH_DATA) {
            this.shapeAnimation.setValueCallback(lottieValueCallback);
        }
    }
}
