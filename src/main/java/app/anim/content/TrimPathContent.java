/*
 * Holds the start, end and offset animations of a trim, registers them with the layer and forwards
 * each of their changes to every listener added through addListener, in the order added. It
 * contributes no contents of its own; its hidden flag and mode are copied from the data, and
 * ShapeFill attaches itself only when mode is 1.
 */
package app.anim.content;

import app.anim.animation.AnimationListener;
import app.anim.animation.FloatKeyframeAnimation;
import app.anim.layer.BaseLayer;
import app.anim.model.TrimPathData;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent implements HomeViewUtils, AnimationListener {
    public final FloatKeyframeAnimation endAnimation;
    public final FloatKeyframeAnimation offsetAnimation;
    public final FloatKeyframeAnimation startAnimation;
    /**
     * Duplicates are kept, so a listener added twice is notified twice per change.
     */
    public final ArrayList listeners = new ArrayList();
    public final boolean hidden;
    public final int mode;

    public TrimPathContent(BaseLayer baseLayer, TrimPathData trimPathData) {
        this.hidden = trimPathData.hidden;
        this.mode = trimPathData.mode;
        // Fails with NullPointerException right away when trimPathData is null.
        trimPathData.getClass();
        FloatKeyframeAnimation floatKeyframeAnimation = (FloatKeyframeAnimation) trimPathData.start.createAnimation();
        this.startAnimation = floatKeyframeAnimation;
        FloatKeyframeAnimation floatKeyframeAnimation2 = (FloatKeyframeAnimation) trimPathData.end.createAnimation();
        this.endAnimation = floatKeyframeAnimation2;
        FloatKeyframeAnimation floatKeyframeAnimation3 = (FloatKeyframeAnimation) trimPathData.offset.createAnimation();
        this.offsetAnimation = floatKeyframeAnimation3;
        baseLayer.addAnimation(floatKeyframeAnimation);
        baseLayer.addAnimation(floatKeyframeAnimation2);
        baseLayer.addAnimation(floatKeyframeAnimation3);
        floatKeyframeAnimation.addUpdateListener(this);
        floatKeyframeAnimation2.addUpdateListener(this);
        floatKeyframeAnimation3.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // The size is reread on each pass, so a listener added during dispatch is also notified.
        int i = 0;
        while (true) {
            ArrayList arrayList = this.listeners;
            if (i >= arrayList.size()) {
                return;
            }
            ((AnimationListener) arrayList.get(i)).onValueChanged();
            i++;
        }
    }

    @Override
    public final void setContents(List list, List list2) {
    }

    public final void addListener(AnimationListener animationListener) {
        this.listeners.add(animationListener);
    }
}
