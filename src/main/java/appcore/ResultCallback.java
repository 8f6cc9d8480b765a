package appcore;

/**
 * Takes the result of a plug-in action (one of the HYCore_* Result models) back to whoever
 * called it, e.g. the page through its callback.
 */
public interface ResultCallback {
    void callback(Object result);
}
