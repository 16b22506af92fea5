package temporal;

/** ThreeTen's TemporalAccessor: a date-time object that answers queries and field reads. */
public interface DateSource {
    Object query(DateQuery query);

    boolean isSupported(DateField field);

    long getLong(DateField field);
}
