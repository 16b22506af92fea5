package p1;

/**
 * A lifecycle that listeners join (k) and leave (h) (Glide's Lifecycle, renamed).
 */
public interface f_2 {
    void h(h_2 listener);

    void k(h_2 listener);
}
