package app.concurrent;

/** A worker thread's priority and strict-mode policy. */
public final class ThreadConfig {
    public final int priority;
    public final android.os.StrictMode.ThreadPolicy threadPolicy;

    public ThreadConfig(int priority, android.os.StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
