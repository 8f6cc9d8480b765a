/*
 * Adapts an Android Handler to DelayableExecutor. Tasks are posted to the handler's looper, and a
 * thread counts as the executor's own when its looper is the handler's looper.
 */
package task.executor;

import android.os.Handler;
import android.os.Looper;

abstract class HandlerExecutor implements DelayableExecutor {

    private final Handler handler;

    protected HandlerExecutor(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean removeTask(final Runnable run) {
        handler.removeCallbacks(run);
        // Always true, because removeCallbacks gives no result to report.
        return true;
    }

    @Override
    public boolean isCurrentThread() {
        return handler.getLooper() == Looper.myLooper();
    }

    @Override
    public boolean executeDelayed(final Runnable run, final long delay) {
        return handler.postDelayed(run, delay);
    }

    @Override
    public void execute(final Runnable run) {
        handler.post(run);
    }

}
