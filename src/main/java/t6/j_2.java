package t6;

/** Kotlin's EmptyCoroutineContext: folding it gives the initial value. */
public final class j_2 implements i {
    public static final j_2 i = new j_2();

    private j_2() {
    }

    @Override
    public Object f(Object initial, b_2 operation) {
        return initial;
    }
}
