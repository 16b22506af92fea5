package p1;

/** Glide's ConnectivityMonitor: c() starts listening for connectivity changes, a() stops. */
public interface o_2 {
    void a();

    boolean c();
}
