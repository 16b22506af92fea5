package callbacks;

import android.os.Handler;
import android.os.Message;

/**
 * A main-looper handler's callback; target is the object it was made for. Kind 1 (SyncLock)
 * handles no message itself.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
