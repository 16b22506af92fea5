/*
 * Parses a Lottie animation synchronously on the calling thread, from a zip or a JSON stream.
 * Lottie's result is wrapped so that callers read either the composition or the failure from one
 * ParseResult.
 */
package anim;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/** Lottie's LottieCompositionFactory: parses an animation from a zip or a JSON stream. */
public final class LottieParser {
    private LottieParser() {
    }

    public static ParseResult parseZip(Context context, ZipInputStream stream, String cacheKey) {
        return new ParseResult(LottieCompositionFactory.fromZipStreamSync(stream, cacheKey));
    }

    public static ParseResult parseJson(InputStream stream, String cacheKey) {
        return new ParseResult(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }
}
