package app.products;

import java.io.IOException;

/** Glide's Reader.EndOfFileException. */
public final class EndOfStreamException extends IOException {
}
