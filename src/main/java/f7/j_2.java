package f7;

/** Okio's ByteString as AppUtils builds it: the bytes, and k the cached UTF-8 text. */
public class j_2 {
    public final byte[] a;
    public String k;

    public j_2(byte[] data) {
        this.a = data;
    }
}
