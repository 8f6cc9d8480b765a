package deferredtask;

import android.app.Application;

import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.base.StatsConfigProvider;
import com.homework.launchmanager.task.SimpleLaunchTask;

import stats.StatsProvider;

/**
 * Deferred after start: sets up the statistics configuration (StatsConfigProvider) and tells it
 * the app was created. The provider is then available to the statistics client.
 */
public class StatsInitTask extends SimpleLaunchTask {
    private static volatile StatsProvider provider;

    public StatsInitTask() {
        super("StatsInitTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null || provider != null) {
            return;
        }
        StatsProvider p = new StatsConfigProvider();
        p.onAppCreate(app);
        provider = p;
    }
}
