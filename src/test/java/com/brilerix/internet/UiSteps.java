package com.brilerix.internet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import operator.OperatorServer;

/** The tests' waits and lookups: replies come on OkHttp's and the app's worker threads, then to the main looper. */
public final class UiSteps {
    private UiSteps() {
    }

    /** Runs the main looper until the condition holds (at most thirty seconds). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("Timed out");
        }
    }

    /** Runs the main looper until the stand-in has answered and the app's worker threads are done. */
    public static void settle(OperatorServer server) throws InterruptedException {
        int calm = 0;
        int served = -1;
        for (int i = 0; i < 1000 && calm < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int[] now = server.activity();
            boolean working = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                working |= thread.getName().startsWith("Thread-") && thread.getState() == Thread.State.RUNNABLE;
            }
            calm = now[0] == 0 && now[1] == served && !working ? calm + 1 : 0;
            served = now[1];
            Thread.sleep(10);
        }
    }

    /** The view showing this text, in the view or below it, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
