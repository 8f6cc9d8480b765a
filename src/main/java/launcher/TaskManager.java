package launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.homework.launchmanager.task.LaunchTask;

import app.launch.LaunchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Deferred start-up tasks: execute() queues them on the main looper, one message per task in
 * the order added, so they run after Application.onCreate has returned and do not hold up the
 * first frame. Daemon tasks run on a background thread instead. After the queued tasks the launch
 * is marked finished (app.launch.LaunchManager).
 */
public class TaskManager {
    private static final String TAG = "TaskManager";

    private final Context context;
    private final List<LaunchTask> tasks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean executed;

    public TaskManager(Context context) {
        this.context = context;
    }

    public TaskManager addTask(LaunchTask task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public void execute() {
        if (executed) {
            Log.w(TAG, "execute() called twice, ignored");
            return;
        }
        executed = true;
        for (final LaunchTask task : tasks) {
            if (!task.isEnabled()) {
                continue;
            }
            if (task.isDaemon()) {
                Thread t = new Thread(() -> AppConfig.runWithRetry(task, false), "deferred-" + task.getName());
                t.setDaemon(true);
                t.start();
            } else {
                handler.post(() -> AppConfig.runWithRetry(task, false));
            }
        }
        // Queued after the tasks, so it runs once they all have: the launch is then finished.
        handler.post(LaunchManager::markLaunchFinished);
    }
}
