package valueparsing;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import composition.Composition;
import jsonread.BaseJsonReader;
import keyframes.KeyframeValue;

/**
 * Parses an animated property (Lottie's KeyframesParser): the object's "k" holds either a static
 * value or an array of keyframes, each with a start value "s" and an end value "e" (the start value
 * held when there is none). Parse errors are rethrown unchecked.
 */
public final class ServiceParam {
    private ServiceParam() {
    }

    public static ArrayList parse(BaseJsonReader reader, Composition composition, float scale, ValueParsers parser, boolean multiDimensional) {
        ArrayList keyframes = new ArrayList();
        JsonReader in = reader.in;
        try {
            in.beginObject();
            while (in.hasNext()) {
                if (!in.nextName().equals("k")) {
                    in.skipValue();
                } else if (in.peek() != JsonToken.BEGIN_ARRAY) {
                    Object value = parser.parse(reader, scale);
                    keyframes.add(new KeyframeValue(value, value));
                } else {
                    in.beginArray();
                    if (in.peek() == JsonToken.NUMBER) {
                        // A static value that is itself an array of numbers.
                        Object value = parser.parse(reader, scale);
                        keyframes.add(new KeyframeValue(value, value));
                    } else {
                        while (in.hasNext()) {
                            keyframes.add(keyframe(reader, scale, parser));
                        }
                    }
                    in.endArray();
                }
            }
            in.endObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to parse keyframes", e);
        }
        return keyframes;
    }

    private static KeyframeValue keyframe(BaseJsonReader reader, float scale, ValueParsers parser) throws IOException {
        JsonReader in = reader.in;
        Object start = null;
        Object end = null;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (name.equals("s")) {
                start = parser.parse(reader, scale);
            } else if (name.equals("e")) {
                end = parser.parse(reader, scale);
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return new KeyframeValue(start, end == null ? start : end);
    }
}
