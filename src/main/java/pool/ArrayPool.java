package pool;

public final class ArrayPool {
    private ArrayPool() {
    }

    /**
     * A size is valid when each side is positive or Integer.MIN_VALUE, the original-size marker.
     */
    public static boolean isValidSize(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}
