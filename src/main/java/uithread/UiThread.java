package uithread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread: its handler.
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
}
