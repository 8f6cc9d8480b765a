package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the app is in the foreground (at least one started activity) and which activity
 * is on top, from the application's activity callbacks. Listeners hear each switch between
 * foreground and background.
 */
public final class AppLifecycle {

    /**
     * Hears the app entering the foreground or the background; both method pairs are called, so
     * a listener implements whichever names it uses.
     */
    public interface Listener {
        default void onEnterForeground() {
        }

        default void onEnterBackground() {
        }

        default void onForeground() {
        }

        default void onBackground() {
        }
    }

    /** Another name for Listener. */
    public interface ForegroundCallback extends Listener {
    }

    /** Activity states reported to the activity listener. */
    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_RESUMED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_DESTROYED = 6;

    /** Hears every activity lifecycle step (one of the STATE_ codes). */
    public interface ActivityListener {
        void onActivityState(Activity activity, int state);
    }

    private static volatile ActivityListener activityListener;

    public static void setActivityListener(ActivityListener listener) {
        activityListener = listener;
    }

    private static void notifyState(Activity activity, int state) {
        ActivityListener l = activityListener;
        if (l != null) {
            l.onActivityState(activity, state);
        }
    }

    private static volatile boolean initialized;
    private static int startedCount;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private AppLifecycle() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
                notifyState(activity, STATE_CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean entered;
                synchronized (AppLifecycle.class) {
                    entered = startedCount++ == 0;
                }
                if (entered) {
                    for (Listener l : listeners) {
                        l.onEnterForeground();
                        l.onForeground();
                    }
                }
                notifyState(activity, STATE_STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                notifyState(activity, STATE_RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                notifyState(activity, STATE_PAUSED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                boolean left;
                synchronized (AppLifecycle.class) {
                    startedCount = Math.max(0, startedCount - 1);
                    left = startedCount == 0;
                }
                if (left) {
                    for (Listener l : listeners) {
                        l.onEnterBackground();
                        l.onBackground();
                    }
                }
                notifyState(activity, STATE_STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
                notifyState(activity, STATE_DESTROYED);
            }
        });
    }

    public static synchronized boolean isForeground() {
        return startedCount > 0;
    }

    public static void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }
}
