package shared;

/**
 * A named marker object (kotlinx Symbol).
 */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }
}
