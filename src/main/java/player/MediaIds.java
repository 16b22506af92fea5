package player;

import java.util.UUID;

public final class MediaIds {
    /**
     * The nil UUID, standing for a DRM scheme that is not known.
     */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);

    private MediaIds() {
    }
}
