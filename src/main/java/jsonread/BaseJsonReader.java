package jsonread;

import android.util.JsonReader;

/**
 * The JSON reader the keyframe parsers read from (Lottie's JsonReader, renamed), over the
 * platform's JsonReader.
 */
public class BaseJsonReader {
    public final JsonReader in;

    public BaseJsonReader(JsonReader in) {
        this.in = in;
    }
}
