package tasks;

import java.util.concurrent.CountDownLatch;

/** A one-shot state that a completion signals and waiters block on. */
public final class FirebaseBooleanState {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void signal() {
        latch.countDown();
    }
}
