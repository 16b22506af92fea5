package a1;

/**
 * A cache key.
 */
public interface e_2 {
}
