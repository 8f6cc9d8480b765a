package app.launch.task;

import android.app.Application;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Warms up on a worker thread what the first screens touch: the main SharedPreferences files
 * are loaded from disk, and the display metrics are cached.
 */
public class SpeedupTask extends SimpleLaunchTask {
    static final String[] WARM_PREFERENCES = {
            "com.baidu.homework.Preference.CommonPreference",
            "com.baidu.homework.Preference.LoginPreference",
            "SP_AROUTER_CACHE",
    };

    public SpeedupTask() {
        super("SpeedupTask");
    }

    @Override
    public void run() {
        final Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        BaseApplication.getDisplayMetrics();
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                for (String name : WARM_PREFERENCES) {
                    // getAll() blocks until the file is parsed, so later reads do not wait.
                    app.getSharedPreferences(name, 0).getAll();
                }
            }
        });
    }
}
