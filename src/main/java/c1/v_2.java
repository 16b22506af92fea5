package c1;

/**
 * A resource that prepares itself (Glide's Initializable): a is called before its first use.
 */
public interface v_2 {
    void a();
}
