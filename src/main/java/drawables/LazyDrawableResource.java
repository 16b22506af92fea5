package drawables;

import android.content.res.Resources;

import resources.Resource;

/**
 * A drawable resource made from a bitmap resource when asked for (Glide's
 * LazyBitmapDrawableResource, renamed).
 */
public final class LazyDrawableResource implements Resource {
    public final Resources resources;
    public final Resource bitmapResource;

    public LazyDrawableResource(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }
}
