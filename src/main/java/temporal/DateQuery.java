/*
 * A query that a DateSource answers by passing itself to queryFrom.
 */
package temporal;

/** ThreeTen's TemporalQuery. */
public interface DateQuery {
    Object queryFrom(DateSource source);
}
