package parcels;

public final class ParcelCodec {
    /**
     * The header marker of a safe-parcelable object.
     */
    public static final int marker = 0x4f45;

    private ParcelCodec() {
    }
}
