package p1;

import lifecycle.LifecycleListener;

/**
 * A lifecycle that listeners join (k) and leave (h) (Glide's Lifecycle, renamed).
 */
public interface f_2 {
    void h(LifecycleListener listener);

    void k(LifecycleListener listener);
}
