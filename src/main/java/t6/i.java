package t6;

/** Kotlin's CoroutineContext: f folds the context's elements into an initial value. */
public interface i {
    Object f(Object initial, b_2 operation);
}
