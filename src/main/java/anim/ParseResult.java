package anim;

import com.airbnb.lottie.LottieResult;

/** Lottie's LottieResult: the parsed composition, or the failure. */
public final class ParseResult {
    public final Object value;
    public final Throwable exception;

    ParseResult(LottieResult result) {
        this.value = result.getValue();
        this.exception = result.getException();
    }
}
