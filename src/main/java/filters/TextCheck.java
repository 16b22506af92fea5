package filters;

/** A text filter. */
public interface TextCheck {
    boolean accepts(CharSequence text);
}
