package app.anim.utils;

import app.anim.content.ProductItem;
import app.anim.keypath.KeyPathElement;

import java.util.ArrayList;

public final class KeyPathPropagator {
    private KeyPathPropagator() {
    }

    // Adds to found the path to content when the searched path ends at it.
    public static void propagateKeyPath(KeyPathElement searched, int depth, ArrayList found, KeyPathElement current, ProductItem content) {
        if (searched.fullyResolvesTo(content.getName(), depth)) {
            found.add(current.addKey(content.getName()).resolve(content));
        }
    }

    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
