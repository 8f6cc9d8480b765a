package deferredtask;

import android.app.Application;
import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

import java.io.File;

/**
 * Deferred after start: prepares the app's log directory (files/logs) and removes log files
 * older than seven days from it.
 */
public class LogInitTask extends SimpleLaunchTask {
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public LogInitTask() {
        super("LogInitTask");
    }

    public static File getLogDir(Application app) {
        return new File(app.getFilesDir(), "logs");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        File dir = getLogDir(app);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("LogInitTask", "cannot create " + dir);
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (f.isFile() && now - f.lastModified() > MAX_AGE_MS && !f.delete()) {
                Log.w("LogInitTask", "cannot delete old log " + f);
            }
        }
    }
}
