package T3;

/** ExoPlayer's Util: a the SDK level, e the device description, f the shared empty byte array. */
public final class z_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;
    public static final String e = android.os.Build.DEVICE + ", " + android.os.Build.MODEL + ", " + android.os.Build.MANUFACTURER + ", " + a;
    public static final byte[] f = new byte[0];

    private z_2() {
    }
}
