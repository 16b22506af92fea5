package f3;

import android.content.Context;

/** ExoPlayer 2.14's SimpleExoPlayer.Builder (stand-in): d the track selector, e the load control, p set once built. */
public final class Z {
    public final Context context;
    public R3.j_2 d;
    public g_2 e;
    public boolean p;

    public Z(Context context) {
        this.context = context;
        this.d = new R3.j_2(context);
        this.e = new g_2(new S3.l_2());
    }
}
