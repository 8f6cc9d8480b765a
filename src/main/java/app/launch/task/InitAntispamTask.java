package app.launch.task;

import android.os.SystemClock;

import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * The anti-spam request signature carries how long the app has been running. This task fixes
 * the reference point (elapsed realtime at start) that requests measure from.
 */
public class InitAntispamTask extends SimpleLaunchTask {
    private static volatile long appStartElapsed = -1L;

    public InitAntispamTask() {
        super("InitAntispamTask");
    }

    @Override
    public void run() {
        if (appStartElapsed < 0) {
            appStartElapsed = SystemClock.elapsedRealtime();
        }
    }
}
