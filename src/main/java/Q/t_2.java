package Q;

/**
 * A clock: d gives milliseconds since boot.
 */
public interface t_2 {
    long d();
}
