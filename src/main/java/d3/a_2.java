package d3;

/**
 * Supplies a new object on each call.
 */
public interface a_2 {
    Object x();
}
