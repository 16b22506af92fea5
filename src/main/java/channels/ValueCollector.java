package channels;

/**
 * A kotlinx flow type under a renamed package; the state machines only keep it in a field.
 */
public interface ValueCollector {
}
