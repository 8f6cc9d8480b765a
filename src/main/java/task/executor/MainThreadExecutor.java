/*
 * HandlerExecutor bound to the main looper, so its tasks run on the UI thread.
 */
package task.executor;

import android.os.Handler;
import android.os.Looper;

class MainThreadExecutor extends HandlerExecutor {

    MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

}
