package Y0;

import android.graphics.Bitmap;

import j0.w_2;

import java.nio.ByteBuffer;

/**
 * The buffers of a GIF decoder (Glide's StandardGifDecoder): d the raw data, e, i the pixel and
 * block bytes, j the scratch pixels, m the previous frame, l and s the header and its parser; c
 * gives and takes back its arrays and bitmaps.
 */
public class d {
    public final w_2 c;
    public ByteBuffer d;
    public byte[] e;
    public byte[] i;
    public int[] j;
    public Object l;
    public Bitmap m;
    public Object s;

    public d(w_2 c) {
        this.c = c;
    }
}
