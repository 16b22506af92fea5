package app.ui.task;

import android.app.Activity;

/**
 * A job posted to run later, its kind picking what it does. Kind 15 closes the activity it was given (the quiz profile,
 * once the unsubscribe success dialog has been shown).
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((Activity) target).finish();
        }
    }
}
