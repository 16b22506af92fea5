package reflect;

/**
 * A function or property seen through reflection (kotlin's KCallable, renamed).
 */
public interface ReflectedCallable {
}
