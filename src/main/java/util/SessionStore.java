package util;

import android.os.Handler;
import android.os.Looper;

/**
 * The process-wide main-thread handler, for work that must run on the UI thread later.
 */
public final class SessionStore {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private SessionStore() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postDelayed(r, delayMillis);
    }
}
