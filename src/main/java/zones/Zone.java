package zones;

/** ThreeTen's ZoneId, as a zone query returns it. */
public final class Zone {
    public final java.time.ZoneId id;

    public Zone(java.time.ZoneId id) {
        this.id = id;
    }
}
