package exif;

import java.nio.ByteOrder;

/**
 * One EXIF attribute value.
 */
public final class ExifValue {
    public final String value;

    public ExifValue(String value) {
        this.value = value;
    }

    /**
     * The value as an int; the platform reader has already decoded it in the file's byte order.
     * Throws NumberFormatException when it is not a whole number.
     */
    public int intValue(ByteOrder byteOrder) {
        return Integer.parseInt(value.trim());
    }
}
