package flowstate;

import shared.Marker;

public final class LocalizedName {
    /**
     * Stored in place of null, so that a null state can be compared and set.
     */
    public static final Marker nullMarker = new Marker("NULL");

    private LocalizedName() {
    }
}
