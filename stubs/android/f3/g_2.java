package f3;

import S3.l_2;

/** ExoPlayer 2.14's DefaultLoadControl (stand-in): a checks that a buffer value is at least another. */
public final class g_2 {
    public final l_2 allocator;

    public g_2(l_2 allocator) {
        this.allocator = allocator;
    }

    public static void a(int value, int min, String name, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
