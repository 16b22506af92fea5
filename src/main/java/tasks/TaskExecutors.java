package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Play services TaskExecutors: DEFAULT_EXECUTOR runs a task's listeners on the main thread. */
public final class TaskExecutors {
    public static final Executor DEFAULT_EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
}
