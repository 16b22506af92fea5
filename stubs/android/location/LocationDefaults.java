package location;

/** Play services location stand-in: the default request value. */
public final class LocationDefaults {
    public static final int DEFAULT = 0;
}
