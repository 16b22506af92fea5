package f7;

/** Okio's ByteString: immutable bytes, with their UTF-8 text kept once known (k). */
public final class j_2 {
    public final byte[] data;
    public String k;

    public j_2(byte[] data) {
        this.data = data;
    }
}
