package functiontype;

/**
 * Marks a function object (kotlin's Function, renamed).
 */
public interface FunctionMarker {
}
