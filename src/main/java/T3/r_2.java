package T3;

/** ExoPlayer's ParsableByteArray: c the data; y sets the position; d reads a big-endian int,
 * i a little-endian unsigned short, h a little-endian int. */
public final class r_2 {
    public final byte[] c;
    private int position;

    public r_2(int limit) {
        this.c = new byte[limit];
    }

    public void y(int position) {
        this.position = position;
    }

    public int d() {
        int value = (c[position] & 0xFF) << 24 | (c[position + 1] & 0xFF) << 16 | (c[position + 2] & 0xFF) << 8 | (c[position + 3] & 0xFF);
        position += 4;
        return value;
    }

    public int i() {
        int value = (c[position] & 0xFF) | (c[position + 1] & 0xFF) << 8;
        position += 2;
        return value;
    }

    public int h() {
        return i() | i() << 16;
    }
}
