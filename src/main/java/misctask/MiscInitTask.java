package misctask;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

import stack.ActivityStack;

/**
 * Keeps track of the app's activities: BaseApplication's top activity (every activity that is
 * created or resumed becomes the top one, held weakly) and the activity stack (stack.ActivityStack).
 */
public class MiscInitTask extends SimpleLaunchTask {
    /** The application whose callbacks are registered (one per process; tests make several). */
    private static volatile Application registered;

    public MiscInitTask() {
        super("MiscInitTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null || registered == app) {
            return;
        }
        registered = app;
        ActivityStack.install(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BaseApplication._setTopActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                BaseApplication._setTopActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
