package T3;

import app.network.ToggleHandler;

import f3.S_2;

/** ExoPlayer 2.14's ListenerSet.ListenerHolder (stand-in): a the listener, b the flags of its events, c events since the last report, d released. */
public final class j_2 {
    public final S_2 a;
    public ToggleHandler b = new ToggleHandler(0);
    public boolean c;
    public boolean d;

    public j_2(S_2 listener) {
        this.a = listener;
    }
}
