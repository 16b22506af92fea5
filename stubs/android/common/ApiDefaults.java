package common;

/** Play services Api.ApiOptions stand-in: the "no options" value a location client is built with. */
public final class ApiDefaults {
    public static final Object DEFAULT_OPTIONS = new Object();
}
