package app.launch;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up completion: the launch counts as finished once the deferred launch tasks
 * (launcher.TaskManager) have all run. Callbacks added before that are called then, on the main
 * thread; callbacks added afterwards are called at once.
 */
public final class LaunchManager {

    public interface Callback {
        default void onLaunchFinished() {
        }
    }

    public static final class LaunchState {
        private final List<Callback> pending = new ArrayList<>();
        private boolean finished;

        LaunchState() {
        }

        public void addCallback(Callback callback) {
            if (callback == null) {
                return;
            }
            boolean runNow;
            synchronized (this) {
                runNow = finished;
                if (!runNow) {
                    pending.add(callback);
                }
            }
            if (runNow) {
                callback.onLaunchFinished();
            }
        }

        void finish() {
            List<Callback> toRun;
            synchronized (this) {
                if (finished) {
                    return;
                }
                finished = true;
                toRun = new ArrayList<>(pending);
                pending.clear();
            }
            for (Callback c : toRun) {
                c.onLaunchFinished();
            }
        }
    }

    private static final LaunchState state = new LaunchState();

    private LaunchManager() {
    }

    public static LaunchState whenFinishLaunch() {
        return state;
    }

    /** Marks the launch finished; the waiting callbacks run on the main thread. */
    public static void markLaunchFinished() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            state.finish();
        } else {
            new Handler(Looper.getMainLooper()).post(state::finish);
        }
    }
}
