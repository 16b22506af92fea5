package decode;

/**
 * The options of an image decode (Glide's Options, renamed).
 */
public class DecodeOptions {
}
