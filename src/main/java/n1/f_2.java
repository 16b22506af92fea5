package n1;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * Loads a GIF's frames one after another (Glide's GifFrameLoader): a decodes them, l is the first
 * frame and n its size in bytes, c the callbacks, e the bitmap pool, f set while running, i, k, m
 * the current, next and pending frames, which d_2 loads; j is set once it is cleared.
 */
public class f_2 {
    public final Y0.d a;
    public final ArrayList c = new ArrayList();
    public final d1.a_2 e;
    public final RequestManager d_2;
    public Bitmap l;
    public int n;
    public boolean f;
    public boolean j;
    public d i;
    public d k;
    public d m;

    public f_2(Y0.d a, d1.a_2 e, RequestManager d_2, Bitmap firstFrame) {
        this.a = a;
        this.e = e;
        this.d_2 = d_2;
        this.l = firstFrame;
        this.n = firstFrame == null ? 0 : firstFrame.getAllocationByteCount();
    }
}
