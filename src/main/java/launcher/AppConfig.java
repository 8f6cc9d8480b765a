package launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.homework.launchmanager.task.LaunchTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start-up task runner used from Application.onCreate. Tasks run in the order they were added,
 * except that a task waits until every task class in its dependencies has run and it reports
 * itself ready. Daemon tasks run on one background thread, the others on the calling thread.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";

    /** Shared builder: BaseApplication sets the context and debug flag, then builds. */
    public static final Builder configBuilder = new Builder();

    private final Context context;
    private final boolean debug;
    private final List<LaunchTask> tasks = new ArrayList<>();
    private final Set<Class<?>> finished = new HashSet<>();
    private boolean started;
    private int runningDaemons;
    private static ExecutorService daemonExecutor;

    AppConfig(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
    }

    public AppConfig addTask(LaunchTask task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public synchronized boolean isFinished(Class<?> taskClass) {
        return finished.contains(taskClass);
    }

    /**
     * Runs every added task once. When no task can run but daemon tasks are still running, waits
     * for them to finish. A task whose dependencies can never be met (or that never becomes ready)
     * is reported and left out.
     */
    public void start() {
        if (started) {
            Log.w(TAG, "start() called twice, ignored");
            return;
        }
        started = true;
        List<LaunchTask> pending = new ArrayList<>(tasks);
        boolean progress = true;
        while (!pending.isEmpty() && (progress || awaitDaemonTask())) {
            progress = false;
            Iterator<LaunchTask> it = pending.iterator();
            while (it.hasNext()) {
                LaunchTask task = it.next();
                if (!task.isEnabled()) {
                    Log.d(TAG, "skip disabled task " + task.getName());
                    it.remove();
                    markFinished(task);
                    progress = true;
                    continue;
                }
                if (!dependenciesMet(task) || !task.isReady()) {
                    continue;
                }
                it.remove();
                progress = true;
                if (task.isDaemon()) {
                    runDaemon(task);
                } else {
                    runTask(task);
                }
            }
        }
        for (LaunchTask task : pending) {
            Log.e(TAG, "task never ran (dependencies or readiness not met): " + task.getName());
        }
    }

    private boolean dependenciesMet(LaunchTask task) {
        List<Class<? extends LaunchTask>> deps = task.getDependencies();
        if (deps == null) {
            return true;
        }
        for (Class<?> dep : deps) {
            if (dep != null && !isFinished(dep)) {
                return false;
            }
        }
        return true;
    }

    /** Waits until a running daemon task has finished; false when none is running. */
    private synchronized boolean awaitDaemonTask() {
        int running = runningDaemons;
        while (running > 0 && runningDaemons == running) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return running > 0;
    }

    private synchronized void markFinished(LaunchTask task) {
        finished.add(task.getClass());
    }

    static void runWithRetry(LaunchTask task, boolean debug) {
        int attempts = Math.max(0, task.getRetryCount()) + 1;
        for (int i = 0; i < attempts; i++) {
            long start = SystemClock.elapsedRealtime();
            try {
                task.run();
                Log.d(TAG, "task " + task.getName() + " done in " + (SystemClock.elapsedRealtime() - start) + "ms");
                return;
            } catch (RuntimeException e) {
                Log.e(TAG, "task " + task.getName() + " failed (attempt " + (i + 1) + "/" + attempts + ")", e);
                if (debug && i == attempts - 1) {
                    throw e;
                }
            }
        }
    }

    private void runTask(LaunchTask task) {
        try {
            runWithRetry(task, debug);
        } finally {
            markFinished(task);
        }
    }

    private void runDaemon(final LaunchTask task) {
        synchronized (AppConfig.class) {
            if (daemonExecutor == null) {
                daemonExecutor = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "launch-daemon");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        synchronized (this) {
            runningDaemons++;
        }
        daemonExecutor.execute(() -> {
            try {
                runTask(task);
            } finally {
                synchronized (AppConfig.this) {
                    runningDaemons--;
                    AppConfig.this.notifyAll();
                }
            }
        });
    }

    public static class Builder {
        private Context context;
        private boolean debug;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AppConfig build() {
            if (context == null) {
                throw new IllegalStateException("AppConfig needs a context");
            }
            return new AppConfig(this);
        }

        /**
         * The deferred TaskManager tasks run only in the app's main process (the process named
         * after the package); an unknown process name counts as the main one.
         */
        public boolean shouldRunTaskManager() {
            if (context == null) {
                return false;
            }
            String process = currentProcessName(context);
            return process == null || process.equals(context.getPackageName());
        }
    }

    /** Name of the process this code runs in, or null when the system does not say. */
    public static String currentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "process name lookup failed", e);
        }
        return null;
    }
}
