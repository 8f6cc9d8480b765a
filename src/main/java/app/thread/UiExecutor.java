package app.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread; written from its caller (app.util2.MainThreadCallback), which
 * posts so the task runs later, never before post returns.
 */
public final class UiExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiExecutor() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
