package app.inject;

/** Firebase's Provider: supplies a value. */
public interface Provider {
    Object get();
}
