package app.launch.task;

import android.util.Log;

import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Installs the last-chance crash handler: an uncaught exception is logged with its thread and
 * then handed to the handler that was installed before (Bugly's, or the system's).
 */
public class ReportCrashTask extends SimpleLaunchTask {
    private static volatile boolean installed;

    public ReportCrashTask() {
        super("ReportCrashTask");
    }

    @Override
    public void run() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("ReportCrashTask", "uncaught exception in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
