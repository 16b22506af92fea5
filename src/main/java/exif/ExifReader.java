package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads the EXIF attributes of an image stream through the platform's ExifInterface.
 */
public final class ExifReader {
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        this.exif = new ExifInterface(in);
    }

    /**
     * The attribute's value, or null when the image does not have it.
     */
    public ExifValue getAttribute(String name) {
        String value = exif.getAttribute(name);
        return value == null ? null : new ExifValue(value);
    }
}
