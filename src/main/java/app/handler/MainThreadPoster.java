/*
 * Runs tasks on the main looper after a delay, through one Handler that all instances share and
 * that is built when the class loads.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts tasks onto the main looper.
 */
public class MainThreadPoster {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postOnMainThread(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
