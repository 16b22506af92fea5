package temporal;

/** ThreeTen's ChronoField, the fields read here. */
public enum DateField {
    EPOCH_DAY
}
