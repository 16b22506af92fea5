package resource;

import java.io.File;

/** Glide Encoder: writes data to a file. */
public interface StreamWriter {
    boolean encode(Object data, File file, LoadOptions options);
}
