package app.anim.content;

import android.graphics.ColorFilter;

import app.anim.keypath.KeyPathElement;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;

/**
 * Named content that a key path can find, and whose values a callback can replace.
 */
public interface ProductItem extends HomeViewUtils {
    String getName();

    void resolveKeyPath(KeyPathElement searched, int depth, ArrayList found, KeyPathElement current);

    // property is one of the app.anim.LottieProperty keys.
    void addValueCallback(ColorFilter property, LottieValueCallback callback);
}
