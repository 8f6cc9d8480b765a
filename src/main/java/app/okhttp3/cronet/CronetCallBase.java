package app.okhttp3.cronet;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the calls made through the network stack: lets others learn when a call is canceled.
 */
public abstract class CronetCallBase {
    public interface CancelListener {
        void onCanceled(CronetCallBase call);
    }

    private final CopyOnWriteArrayList<CancelListener> cancelListeners = new CopyOnWriteArrayList<>();

    protected void notifyCanceled(boolean canceled) {
        if (!canceled) return;
        CronetManager.reportEvent("call_canceled", getClass().getSimpleName());
        for (CancelListener l : cancelListeners) {
            l.onCanceled(this);
        }
    }
}
