package app.anim.animation;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;

/**
 * An animation whose value comes only from its value callback; initialValue is what the callback
 * is handed as the value it replaces.
 */
public class ValueCallbackKeyframeAnimation extends BaseKeyframeAnimation {
    public final Object initialValue;

    public ValueCallbackKeyframeAnimation(LottieValueCallback valueCallback, Object initialValue) {
        super(new ArrayList());
        this.value = valueCallback;
        this.initialValue = initialValue;
    }

    @Override
    public Object getValue() {
        return this.value.getValueInternal(0f, 0f, this.initialValue, this.initialValue, this.progress, this.progress, this.progress);
    }

    @Override
    public Object interpolate(Object start, Object end, float t) {
        return this.initialValue;
    }
}
