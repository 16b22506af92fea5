package T3;

import android.os.Message;

/** ExoPlayer 2.14's SystemHandlerWrapper.SystemMessage (stand-in): b sends the message a to its handler. */
public final class v_2 {
    public Message a;

    public void b() {
        a.sendToTarget();
        a = null;
    }
}
