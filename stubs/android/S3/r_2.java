package S3;

/**
 * ExoPlayer 2.14's DefaultHttpDataSource.Factory (stand-in): i the connect and j the read timeout (ms), k the
 * request properties (a y1.a_2), l the user agent.
 */
public final class r_2 implements i {
    public int i = 8000;
    public int j = 8000;
    public Object k;
    public String l;
}
