package app.anim.layer;

import app.anim.animation.BaseKeyframeAnimation;

import java.util.ArrayList;

/**
 * A layer of an animation: it holds the animations of its contents and moves them all to the
 * layer's progress.
 */
public class BaseLayer {
    public final ArrayList animations = new ArrayList();

    public void addAnimation(BaseKeyframeAnimation animation) {
        if (animation != null) {
            this.animations.add(animation);
        }
    }

    public void removeAnimation(BaseKeyframeAnimation animation) {
        this.animations.remove(animation);
    }

    public void setProgress(float progress) {
        for (int i = 0; i < this.animations.size(); i++) {
            ((BaseKeyframeAnimation) this.animations.get(i)).setProgress(progress);
        }
    }
}
