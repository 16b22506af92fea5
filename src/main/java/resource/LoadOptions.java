package resource;

/** Glide Options, passed to an encoder. */
public final class LoadOptions {
}
