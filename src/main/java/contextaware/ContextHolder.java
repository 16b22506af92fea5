package contextaware;

import android.content.Context;

import activity.ContextListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the activity's context once it is available and the listeners waiting for it.
 */
public final class ContextHolder {
    /** Null until the activity is created. */
    public Context context;
    public final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    /** Keeps the context and tells every listener that it is available. */
    public void dispatchOnContextAvailable(Context available) {
        context = available;
        for (ContextListener listener : listeners)
            listener.onContextAvailable(available);
    }
}
