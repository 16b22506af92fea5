package T3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

import f3.j_2;

/**
 * ExoPlayer 2.14's ListenerSet (stand-in): d the holders, c told after each round, b the handler that delivers a
 * message 1 (arg1 the flag, obj the event) to every holder; b(flag, event) queues an event, a() delivers the queue;
 * g once released.
 */
public final class k_2 {
    public final CopyOnWriteArraySet<T3.j_2> d = new CopyOnWriteArraySet<>();
    public final i c;
    public final w_2 b;
    public boolean g;
    private final ArrayDeque<Object[]> queued = new ArrayDeque<>();

    public k_2(Looper looper, i iterationFinishedEvent) {
        this.c = iterationFinishedEvent;
        this.b = new w_2(new Handler(looper, message -> {
            if (message.what == 1) {
                deliver(message.arg1, (j_2) message.obj);
            }
            return true;
        }));
    }

    public void b(int eventFlag, j_2 event) {
        queued.add(new Object[]{eventFlag, event});
    }

    public void a() {
        while (!queued.isEmpty()) {
            Object[] next = queued.poll();
            deliver((Integer) next[0], (j_2) next[1]);
        }
    }

    private void deliver(int eventFlag, j_2 event) {
        if (g) {
            return;
        }
        for (T3.j_2 holder : d) {
            if (!holder.d) {
                holder.b.put(eventFlag);
                holder.c = true;
                event.invoke(holder.a);
            }
        }
    }
}
