/*
 * Interceptor that stops calls once cancel has been invoked, throwing IOException("Canceled")
 * unchecked through sneakyRethrow. Otherwise it passes the request down the chain unchanged.
 */
package app.okhttp3.cronet;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CronetInterceptor extends CronetCallBase implements Interceptor {
    private volatile boolean canceled = false;

    @Override
    public Response intercept(Chain chain) {
        try {
            if (canceled) throw new IOException("Canceled");
            return chain.proceed(chain.request());
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    public void cancel() {
        // Only the first cancel notifies the base class; later calls return early.
        if (canceled) return;
        canceled = true;
        super.notifyCanceled(canceled);
    }

    public boolean isCanceled() {
        return canceled;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
