/*
 * Builds one offset animation from the transform data, registers it with the owning layer and
 * repaints the drawable on each change of that animation. It adds no drawable contents of its own,
 * and ShapeFill gathers these objects from its sibling contents. A floor-style integer modulo
 * helper also lives here.
 */
package app.anim.content;

import app.anim.LottieDrawable;
import app.anim.animation.AnimationListener;
import app.anim.animation.BaseKeyframeAnimation;
import app.anim.layer.BaseLayer;
import app.anim.model.TransformData;
import app.anim.model.TransformModel;

import java.util.List;

public final class ContentTransform implements AnimationListener, HomeViewUtils {
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation offsetAnimation;
    public TransformModel model;

    public ContentTransform(LottieDrawable lottieDrawable, BaseLayer baseLayer, TransformData transformData) {
        this.drawable = lottieDrawable;
        // Throws NullPointerException at once when transformData is null.
        transformData.getClass();
        BaseKeyframeAnimation createAnimation = transformData.offset.createAnimation();
        this.offsetAnimation = createAnimation;
        baseLayer.addAnimation(createAnimation);
        createAnimation.addUpdateListener(this);
    }

    // Remainder that takes the sign of the divisor.
    public static int floorMod(int i, int i2) {
        int i3 = i / i2;
        // Example: floorMod(-7, 3) truncates to -2; the signs differ and -6 is not -7, so the
        // quotient becomes -3 and the result is -7 + 9 = 2.
        return i - ((((i ^ i2) < 0) && i3 * i2 != i ? i3 - 1 : i3) * i2);
    }

    @Override
    public final void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
    }
}
