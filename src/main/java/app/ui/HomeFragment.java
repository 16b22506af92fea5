package app.ui;

import android.os.Handler;

/** ExoPlayer's AudioRendererEventListener.EventDispatcher: posts renderer events on its handler. */
public final class HomeFragment {
    public final Handler handler;
    public final Object listener;

    public HomeFragment(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
