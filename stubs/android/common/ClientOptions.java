package common;

/** Play services GoogleApi.Settings stand-in: the default client settings. */
public final class ClientOptions {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
