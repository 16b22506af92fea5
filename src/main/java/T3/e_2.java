package T3;

import android.util.SparseBooleanArray;

/** ExoPlayer's FlagSet: a set of int flags, built once. */
public final class e_2 {
    public final SparseBooleanArray flags;

    public e_2(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
