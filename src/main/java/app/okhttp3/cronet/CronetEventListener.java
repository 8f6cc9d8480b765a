package app.okhttp3.cronet;

/**
 * Events and errors of the Cronet network stack.
 */
public interface CronetEventListener {
    void onError(Throwable throwable);

    void onEvent(String event, String[] params);
}
