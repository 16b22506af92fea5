package a1;

import com.bumptech.glide.load.Options;

/**
 * The options of one decode; options holds Glide's own.
 */
public final class h_2 {
    public final Options options = new Options();
}
