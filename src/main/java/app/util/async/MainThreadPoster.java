/*
 * Posts runnables to the main looper through a shared Handler that is created on first use. Each
 * runnable is wrapped in a SoftRunnable that holds it only through a SoftReference, so if the
 * reference is cleared before the message runs, the task is skipped without any signal.
 */
package app.util.async;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;

public abstract class MainThreadPoster {

    public static volatile MainHandler handler;

    public static void post(Runnable runnable) {
        if(handler == null) {
            handler = new MainHandler();
        }
        handler.post(new SoftRunnable(runnable));
    }

    public static final class MainHandler extends Handler {

        public MainHandler() {
            // Binding to the main looper makes the posted work run on the UI thread, whichever
            // thread called post.
            super(Looper.getMainLooper());
        }
    }

    public static final class SoftRunnable implements Runnable {

        public final SoftReference ref;

        public SoftRunnable(Runnable runnable) {
            ref = new SoftReference(runnable);
        }

        @Override
        public final void run() {
            Runnable runnable = (Runnable) ref.get();
            if(runnable != null) {
                runnable.run();
            }
        }
    }
}
