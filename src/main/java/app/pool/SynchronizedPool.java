/*
 * A Pool whose acquire and release each run inside a synchronized block on a private lock object,
 * so these calls from different threads run one at a time.
 */
package app.pool;

public final class SynchronizedPool extends Pool {
    public final Object lock;

    public SynchronizedPool(int i) {
        super(i, 0);
        this.lock = new Object();
    }

    @Override // pool.Pool
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override // pool.Pool
    public final boolean release(Object instance) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(instance);
        }
        return release;
    }
}
