package lifecycle;

/**
 * Told of its owner's start, stop and destruction (Glide's LifecycleListener, renamed).
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
