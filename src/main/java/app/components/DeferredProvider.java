package app.components;

import app.config.ApiConfig;
import app.inject.Provider;

/** Firebase's OptionalProvider: a provider set once, later than it is asked for. */
public final class DeferredProvider {
    public static final Provider EMPTY = () -> null;

    public Provider delegate = EMPTY;
    public ApiConfig handler;
}
