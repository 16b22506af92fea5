package j0;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import a1.h_2;

import app.image.decode.DrawableResource;

import c1.z_2;

import java.io.IOException;

/**
 * What a decoder draws on: j the image header parsers (or the bitmap pool of a GIF decoder), k the
 * array pool. q decodes an animated image to at most the given size (a size of 0 or less keeps the
 * image's own).
 */
public final class w_2 {
    public Object j;
    public Object k;

    public w_2(Object j, Object k) {
        this.j = j;
        this.k = k;
    }

    public static z_2 q(ImageDecoder.Source source, final int width, final int height, h_2 options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, (decoder, info, src) -> {
            if (width > 0 && height > 0) {
                decoder.setTargetSize(width, height);
            }
        });
        return new DrawableResource(drawable, 0);
    }
}
