package exceptions;

/**
 * Thrown when reflection is asked for and no implementation of it is present.
 */
public class ReflectionNotFoundError extends Error {
    public ReflectionNotFoundError(String message) {
        super(message);
    }
}
