package app.config;

/** The handler a deferred provider hands its value to. */
public final class ApiConfig {
}
