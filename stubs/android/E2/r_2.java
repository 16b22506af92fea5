package E2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** ExoPlayer 2.14's StreamVolumeManager.VolumeChangeReceiver (stand-in): the stream volume changes go unheard. */
public final class r_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
