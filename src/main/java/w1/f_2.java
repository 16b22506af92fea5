package w1;

import com.bumptech.glide.util.Preconditions;

public final class f_2 {
    private f_2() {
    }

    // The value, or a NullPointerException with message when it is null.
    public static Object c(Object value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
