package reflect;

/**
 * A property seen through reflection (kotlin's KProperty, renamed).
 */
public interface ReflectedProperty extends ReflectedCallable {
}
