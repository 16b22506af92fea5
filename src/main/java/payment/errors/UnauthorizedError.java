package payment.errors;

/** A request the server rejected as invalid (HTTP 400 without a more precise status). */
public final class UnauthorizedError extends Exception {
}
