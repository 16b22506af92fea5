package lazy;

/** A value made on first use. */
public final class LazyValue {
}
