/*
 * Draws a group of earlier sibling contents several times, placing each copy with its own
 * transform matrix and scaling its alpha between a start and an end opacity. absorbContents must
 * run first, because it pulls the preceding contents out of the parent list into a UsageUnit
 * group, and getBounds, setContents, resolveKeyPath, draw and getPath all dereference that group.
 * The copies, offset and transform animations are registered with the layer and trigger a repaint
 * when they change.
 */
package app.anim.content;

import app.anim.LottieDrawable;
import app.anim.LottieProperty;
import app.anim.animation.AnimationListener;
import app.anim.animation.FloatKeyframeAnimation;
import app.anim.animation.TransformKeyframeAnimation;
import app.anim.keypath.KeyPathElement;
import app.anim.layer.BaseLayer;
import app.anim.model.RepeaterData;
import app.animation.AnimatableProperties;
import app.animation.ShapeAnimatableWrapper;
import app.anim.utils.KeyPathPropagator;
import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class Repeater implements DrawingContent, OfferInfo, LocalizedName, AnimationListener, ProductItem {
    public UsageUnit group;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final FloatKeyframeAnimation copies;
    public final FloatKeyframeAnimation offset;
    public final TransformKeyframeAnimation transform;
    public final String name;
    public final BaseLayer layer;
    /**
     * Scratch matrix and path shared by draw and getPath, so the path that getPath returns is
     * overwritten by its next call.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();

    public Repeater(LottieDrawable lottieDrawable, BaseLayer baseLayer, RepeaterData repeaterData) {
        this.drawable = lottieDrawable;
        this.layer = baseLayer;
        this.name = repeaterData.name;
        this.hidden = repeaterData.hidden;
        FloatKeyframeAnimation floatKeyframeAnimation = (FloatKeyframeAnimation) repeaterData.copies.createAnimation();
        this.copies = floatKeyframeAnimation;
        baseLayer.addAnimation(floatKeyframeAnimation);
        floatKeyframeAnimation.addUpdateListener(this);
        FloatKeyframeAnimation floatKeyframeAnimation2 = (FloatKeyframeAnimation) ((ShapeAnimatableWrapper) repeaterData.offset).createAnimation();
        this.offset = floatKeyframeAnimation2;
        baseLayer.addAnimation(floatKeyframeAnimation2);
        floatKeyframeAnimation2.addUpdateListener(this);
        AnimatableProperties animatableProperties = (AnimatableProperties) repeaterData.transform;
        animatableProperties.getClass();
        TransformKeyframeAnimation transformKeyframeAnimation = new TransformKeyframeAnimation(animatableProperties);
        this.transform = transformKeyframeAnimation;
        transformKeyframeAnimation.addAnimationsToLayer(baseLayer);
        transformKeyframeAnimation.addListener(this);
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean z) {
        this.group.getBounds(rectF, matrix, z);
    }

    @Override
    public final void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
        this.group.setContents(list, list2);
    }

    @Override
    public final void absorbContents(ListIterator listIterator) {
        // Only the first call builds the group; later calls leave the list untouched.
        if (this.group != null) {
            return;
        }
        // Walks backwards until this repeater itself is returned, leaving the iterator just before
        // it.
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        ArrayList arrayList = new ArrayList();
        // Removes every earlier element, which arrive in reverse order: for [A, B, R, C] this
        // collects [B, A], reversed to [A, B], and leaves [R, C] in the list.
        while (listIterator.hasPrevious()) {
            arrayList.add((HomeViewUtils) listIterator.previous());
            listIterator.remove();
        }
        Collections.reverse(arrayList);
        BaseLayer baseLayer = this.layer;
        LottieDrawable lottieDrawable = this.drawable;
        boolean z = this.hidden;
        this.group = new UsageUnit(lottieDrawable, baseLayer, "Repeater", z, arrayList, null);
    }

    @Override
    public final void resolveKeyPath(KeyPathElement keyPathElement, int i, ArrayList arrayList, KeyPathElement keyPathElement2) {
        // The repeater itself is matched first, then each absorbed content that can also take key
        // paths.
        KeyPathPropagator.propagateKeyPath(keyPathElement, i, arrayList, keyPathElement2, this);
        for (int i2 = 0; i2 < this.group.contents.size(); i2++) {
            HomeViewUtils homeViewUtils = (HomeViewUtils) this.group.contents.get(i2);
            if (homeViewUtils instanceof ProductItem) {
                KeyPathPropagator.propagateKeyPath(keyPathElement, i, arrayList, keyPathElement2, (ProductItem) homeViewUtils);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        float floatValue = ((Float) this.copies.getValue()).floatValue();
        float floatValue2 = ((Float) this.offset.getValue()).floatValue();
        TransformKeyframeAnimation transformKeyframeAnimation = this.transform;
        // Opacity values are percentages, divided by 100 to get fractions.
        float floatValue3 = ((Float) transformKeyframeAnimation.startOpacity.getValue()).floatValue() / 100.0f;
        float floatValue4 = ((Float) transformKeyframeAnimation.endOpacity.getValue()).floatValue() / 100.0f;
        // Copies are drawn from the highest index down, so copy 0 is painted last and lands on
        // top. The count is truncated: 2.7 copies draws indices 1 and 0, yet the fraction below
        // still divides by 2.7.
        for (int i2 = ((int) floatValue) - 1; i2 >= 0; i2--) {
            Matrix matrix2 = this.matrix;
            matrix2.set(matrix);
            float f = i2;
            // The parent matrix comes first, then the repeater transform for offset + i; with
            // offset 1 the first copy uses position 1.
            matrix2.preConcat(transformKeyframeAnimation.getMatrixForRepeater(floatValue2 + f));
            float lerp = KeyPathPropagator.lerp(floatValue3, floatValue4, f / floatValue);
            // The alpha passed down is the lerp result times the incoming alpha; with 3 copies the
            // fractions given to lerp are 2/3, 1/3 and 0.
            this.group.draw(canvas, matrix2, (int) (lerp * i));
        }
    }

    @Override
    public final Path getPath() {
        Path path = this.group.getPath();
        Path path2 = this.path;
        path2.reset();
        float floatValue = ((Float) this.copies.getValue()).floatValue();
        float floatValue2 = ((Float) this.offset.getValue()).floatValue();
        for (int i = ((int) floatValue) - 1; i >= 0; i--) {
            Matrix matrix = this.matrix;
            // Unlike draw, no parent matrix is applied; each copy's path uses only the repeater
            // transform for i + offset.
            matrix.set(this.transform.getMatrixForRepeater(i + floatValue2));
            path2.addPath(path, matrix);
        }
        return path2;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void addValueCallback(ColorFilter colorFilter, LottieValueCallback lottieValueCallback) {
        TransformKeyframeAnimation transformKeyframeAnimation = this.transform;
        // The transform's own properties take precedence; only keys it rejects reach the copies
        // and offset checks, and any other key is ignored.
        if (transformKeyframeAnimation.applyValueCallback(colorFilter, lottieValueCallback)) {
            return;
        }
        if (colorFilter == LottieProperty.REPEATER_COPIES) {
            this.copies.setValueCallback(lottieValueCallback);
        } else if (colorFilter == LottieProperty.REPEATER_OFFSET) {
            this.offset.setValueCallback(lottieValueCallback);
        }
    }
}
