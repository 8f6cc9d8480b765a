/*
 * Schedules PriorityWork and WorkCallback jobs on the shared AsyncTask thread pool and on a
 * Handler bound to the main looper. Pairing the two lets background work hand results or follow-up
 * work to the main thread. Every method uses these two static objects.
 */
package com.baidu.homework.common.work;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class TaskExecutor {

    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static void executeTask(WorkCallback workCallback) {
        workCallback.start(executor, mainHandler);
    }

    public static void execute(PriorityWork work) {
        executor.execute(work);
    }

    /**
     * Runs work on the pool once delayMs has passed; the wait is timed on the main looper, so no
     * pool thread is held while waiting.
     */
    public static void executeDelayed(final PriorityWork work, int delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(work);
            }
        }, delayMs);
    }

    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 单线程执行work,执行完毕抛到主线程执行nextWork
     * @param work
     * @param nextWork
     */
    public static void executeThenPost(final PriorityWork work, final PriorityWork nextWork) {
        executeThenPostDelayed(work, nextWork, 0);
    }

    public static void executeThenPostDelayed(final PriorityWork work, final PriorityWork nextWork, final int delayedMills) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                work.work();
                // nextWork is posted only after work() returns; if work() throws, the exception
                // ends this pool task and nextWork is never posted.
                mainHandler.postDelayed(nextWork,delayedMills);
            }
        });
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void postToMain(PriorityWork work){
        mainHandler.postDelayed(work, 0);
    }

    public static void postToMainDelayed(PriorityWork work, int delayedMills){
        mainHandler.postDelayed(work, delayedMills);
    }

    public static void removeFromMain(PriorityWork work){
        // Matches by instance, so it drops pending posts of this exact work made through
        // postToMain, postToMainDelayed or as executeThenPost's nextWork. It does not drop the
        // wrapper that executeDelayed posts, and it never stops work already running.
        mainHandler.removeCallbacks(work);
    }

    public static abstract class WorkCallback<T> {
        public abstract T work();

        public abstract void post(T result);

        final void start(Executor executor, Handler mainHandler) {
            executor.execute(new PriorityWork() {
                @Override
                public void work() {
                    // Runs on a pool thread; the result is captured in a final local so the
                    // main-thread post delivers that exact value to post(), even when it is null.
                    final T result = WorkCallback.this.work();
                    TaskExecutor.mainHandler.post(new PriorityWork() {
                        @Override
                        public void work() {
                            WorkCallback.this.post(result);
                        }
                    });
                }
            });
        }
    }
}
