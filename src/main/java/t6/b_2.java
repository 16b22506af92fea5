package t6;

/** The fold step of Kotlin's CoroutineContext.plus; l is the one instance. */
public final class b_2 {
    public static final b_2 l = new b_2();

    private b_2() {
    }
}
