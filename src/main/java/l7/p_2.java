package l7;

/**
 * A unit of time (ThreeTen's TemporalUnit).
 */
public interface p_2 {
}
