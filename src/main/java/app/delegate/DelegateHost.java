package app.delegate;

/** The delegate a handler hands out. */
public interface DelegateHost {
}
