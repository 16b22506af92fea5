package inject;

/** A provider of a new value on each call. */
public interface Factory {
    Object get();
}
