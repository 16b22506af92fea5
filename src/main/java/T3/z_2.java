package T3;

/** ExoPlayer's Util: f the shared empty byte array. */
public final class z_2 {
    public static final byte[] f = new byte[0];

    private z_2() {
    }
}
