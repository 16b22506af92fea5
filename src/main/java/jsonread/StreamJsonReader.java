/*
 * Wraps a byte stream in the platform JsonReader, decoding it as UTF-8, and hands that reader to
 * BaseJsonReader as its in field.
 */
package jsonread;

import android.util.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * A BaseJsonReader over a UTF-8 stream.
 */
public class StreamJsonReader extends BaseJsonReader {
    public StreamJsonReader(InputStream stream) {
        super(new JsonReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
    }
}
