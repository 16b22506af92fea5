package n1;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Where a GIF frame is loaded to: resource holds it until the load is cleared.
 */
public class d extends CustomTarget {
    public Bitmap resource;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        this.resource = (Bitmap) resource;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        this.resource = null;
    }
}
