package T3;

import android.os.Handler;

/** ExoPlayer 2.14's SystemHandlerWrapper (stand-in): a the handler; a(what, obj) makes a message, c(what) sends an empty one. */
public final class w_2 {
    public final Handler a;

    public w_2(Handler handler) {
        this.a = handler;
    }

    public static v_2 b() {
        return new v_2();
    }

    public v_2 a(int what, Object obj) {
        v_2 message = b();
        message.a = a.obtainMessage(what, obj);
        return message;
    }

    public boolean c(int what) {
        return a.sendEmptyMessage(what);
    }
}
