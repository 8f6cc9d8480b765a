package app.launch.task;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.homework.launchmanager.task.SimpleLaunchTask;

import app.login.LoginManager;

/**
 * Reads the stored user (decrypting it) on a worker thread, so the launcher's login check finds
 * it already loaded instead of doing the work on the main thread.
 */
public class PreloadDataTask extends SimpleLaunchTask {
    public PreloadDataTask() {
        super("PreloadDataTask");
    }

    @Override
    public void run() {
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                LoginManager.getInstance().getUserInfo();
            }
        });
    }
}
