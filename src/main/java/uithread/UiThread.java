package uithread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread: its handler, and a check whether the caller runs on it.
 */
public final class UiThread {
    private static volatile Handler handler;

    private UiThread() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (UiThread.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once on the UI thread, else posts it there. */
    public static void run(Runnable runnable) {
        if (isUiThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
