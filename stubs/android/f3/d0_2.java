package f3;

import android.content.Context;
import android.content.IntentFilter;

import E2.r_2;

/** ExoPlayer 2.14's StreamVolumeManager (stand-in): a the context, e the volume receiver it registers. */
public final class d0_2 {
    public final Context a;
    public r_2 e;

    public d0_2(Context context) {
        this.a = context;
        this.e = new r_2();
        context.registerReceiver(e, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }
}
