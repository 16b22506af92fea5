package app.view;

/** androidx WindowInsetsCompat.Impl: whether the insets are consumed. */
public final class WindowInsetsImpl {
    public final boolean consumed;

    public WindowInsetsImpl(boolean consumed) {
        this.consumed = consumed;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
