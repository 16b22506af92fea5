package c1;

/** Glide's Resource: c() size, d() resource class, e() recycle, get() the value. */
public interface z_2 {
    int c();

    Class d();

    void e();

    Object get();
}
