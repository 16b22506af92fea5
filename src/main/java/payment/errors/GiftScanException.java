package payment.errors;

/** A failed gift-code scan. */
public final class GiftScanException extends Exception {
}
