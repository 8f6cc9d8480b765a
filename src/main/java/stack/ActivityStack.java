package stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's live activities, oldest first, held weakly. install() registers the lifecycle
 * callbacks that keep the list; getActivities() gives the list itself, so a caller may clear it
 * (as the age check's exit does after finishing them all).
 */
public final class ActivityStack {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    /** The application whose callbacks are installed (one per process; tests make several). */
    private static Application installed;

    private ActivityStack() {
    }

    public static synchronized void install(Application app) {
        if (installed == app || app == null) {
            return;
        }
        installed = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                remove(activity);
            }
        });
    }

    public static synchronized void push(Activity activity) {
        if (activity != null) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public static synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public static List<WeakReference<Activity>> getActivities() {
        return activities;
    }
}
