package app.anim.content;

import android.graphics.Path;

/**
 * Content that gives a path.
 */
public interface OfferInfo extends HomeViewUtils {
    Path getPath();
}
