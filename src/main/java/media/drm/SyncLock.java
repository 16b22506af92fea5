package media.drm;

import android.os.Handler;
import android.os.Looper;

import callbacks.HandlerCallback;

public final class SyncLock {
    public static SyncLock sharedInstance;
    public final Object lock;

    public SyncLock(int mode) {
        if (mode != 1) {
            this.lock = new Object();
        } else {
            this.lock = new Object();
            // Mode 1 also creates a main-looper handler that calls back into this instance.
            new Handler(Looper.getMainLooper(), new HandlerCallback(1, this));
        }
    }

    /**
     * Takes and releases the lock at once, so the caller waits while another thread holds it.
     */
    public void enterLock() {
        synchronized (lock) {
        }
    }
}
