/*
 * SaveCallback wrapper that forwards each result to the wrapped callback by posting the call
 * through UiExecutor, instead of calling it on the current thread.
 */
package app.util2;

import java.io.File;

import app.thread.UiExecutor;

class MainThreadCallback implements ImageSaver.SaveCallback {
    final ImageSaver.SaveCallback delegate;

    MainThreadCallback(ImageSaver.SaveCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(final String msg) {
        final ImageSaver.SaveCallback callback = delegate;
        // Returns before the delegate runs; the delegate is called later, when UiExecutor runs the
        // posted task.
        UiExecutor.post(() -> callback.onError(msg));
    }

    @Override
    public void onResponse(final File localFile) {
        final ImageSaver.SaveCallback callback = delegate;
        UiExecutor.post(() -> callback.onResponse(localFile));
    }
}
