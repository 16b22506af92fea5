package l7;

/**
 * A field or unit that the temporal does not support (ThreeTen's UnsupportedTemporalTypeException).
 */
public class q_2 extends RuntimeException {
    public q_2(String message) {
        super(message);
    }
}
