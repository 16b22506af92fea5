package app.progress;

/** A provider of a new pair value. */
public interface ProgressCallback {
    Object createPair();
}
