package d1;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide's BitmapPool: s gives a bitmap back to the pool.
 */
public interface a_2 extends BitmapPool {
    default void s(Bitmap bitmap) {
        put(bitmap);
    }
}
