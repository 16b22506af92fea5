package suspension;

/**
 * Resumes a suspended caller with a value.
 */
public interface Resumer {
    void resume(Object value);
}
