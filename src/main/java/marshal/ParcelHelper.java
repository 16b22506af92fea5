package marshal;

/** Play services parcel helper constants. */
public final class ParcelHelper {
    public static final int FLAG = 1;

    private ParcelHelper() {
    }
}
