package c1;

/**
 * A decoded resource (Glide's Resource): c its size in bytes, d its class, e recycles it, get
 * gives the value.
 */
public interface z_2 {
    int c();

    Class d();

    void e();

    Object get();
}
