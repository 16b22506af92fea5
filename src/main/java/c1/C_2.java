package c1;

import android.os.Handler;
import android.os.Message;

/** Glide's ResourceRecycler callback: recycles a resource posted to the main thread (message 1). */
public final class C_2 implements Handler.Callback {
    public final int kind;

    public C_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((z_2) message.obj).e();
        return true;
    }
}
