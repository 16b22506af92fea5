package app.anim.animation;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over its keyframes. The keyframes are the values at evenly spaced points of
 * the progress, from 0 to 1; between two of them the subclass interpolates. A value callback, once
 * set (value), gives the value instead.
 */
public abstract class BaseKeyframeAnimation {
    public final List keyframes;
    public final ArrayList listeners = new ArrayList();
    public float progress;
    public LottieValueCallback value;

    public BaseKeyframeAnimation(List keyframes) {
        this.keyframes = keyframes != null ? keyframes : new ArrayList();
    }

    public void addUpdateListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (progress != this.progress) {
            this.progress = progress;
            notifyListeners();
        }
    }

    public void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    public float getProgress() {
        return this.progress;
    }

    public void setValueCallback(LottieValueCallback valueCallback) {
        this.value = valueCallback;
        notifyListeners();
    }

    public Object getValue() {
        Object current = null;
        int count = this.keyframes.size();
        if (count == 1) {
            current = this.keyframes.get(0);
        } else if (count > 1) {
            float position = Math.max(0f, Math.min(1f, this.progress)) * (count - 1);
            int index = Math.min((int) position, count - 2);
            current = interpolate(this.keyframes.get(index), this.keyframes.get(index + 1), position - index);
        }
        return this.value == null ? current
                : this.value.getValueInternal(0f, 0f, current, current, this.progress, this.progress, this.progress);
    }

    // The value at fraction t of the way from start to end.
    public abstract Object interpolate(Object start, Object end, float t);
}
