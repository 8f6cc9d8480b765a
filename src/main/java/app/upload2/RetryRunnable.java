/*
 * Counts one failed upload as finished by calling onUploadFinished with the handler's view and
 * list; it starts no new upload.
 */
package app.upload2;

class RetryRunnable implements Runnable {

    final UploadFailureHandler handler;

    RetryRunnable(final UploadFailureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.uploader.onUploadFinished(handler.view, handler.urls);
    }
}
