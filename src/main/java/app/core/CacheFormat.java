package app.core;

/** Lottie's FileExtension: how a fetched animation is cached. */
public enum CacheFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    CacheFormat(String extension) {
        this.extension = extension;
    }
}
