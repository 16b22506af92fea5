package frame;

/** A disposable holder of a value. */
public interface FrameCallback {
    Object get();

    void dispose();
}
