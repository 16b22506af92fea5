package d1;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Glide's ArrayPool: h gives an array back to the pool.
 */
public interface f_2 extends ArrayPool {
    default void h(Object array) {
        put(array);
    }
}
