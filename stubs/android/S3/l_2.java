package S3;

/** ExoPlayer 2.14's DefaultAllocator (stand-in): the buffer segments the load control hands out. */
public final class l_2 {
    public final int individualAllocationSize = 64 * 1024;
}
