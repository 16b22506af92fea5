package R3;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/** ExoPlayer 2.14's DefaultTrackSelector (stand-in): d its parameters, a the player told when they change (an f3.x_2). */
public final class j_2 {
    public final Context context;
    public final AtomicReference<e_2> d = new AtomicReference<>(new e_2());
    public Object a;

    public j_2(Context context) {
        this.context = context;
    }
}
