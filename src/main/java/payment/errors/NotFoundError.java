package payment.errors;

/** A reply of HTTP 404: the requested item does not exist. */
public final class NotFoundError extends Exception {
}
