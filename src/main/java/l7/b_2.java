package l7;

/**
 * The standard units the copies name (ThreeTen's ChronoUnit).
 */
public enum b_2 implements p_2 {
    ERAS
}
