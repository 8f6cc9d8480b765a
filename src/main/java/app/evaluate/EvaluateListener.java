package app.evaluate;

/**
 * Events of one speech evaluation: the engine is ready, it failed, or it scored (result JSON of
 * the v2 protocol). Listeners override the events they need.
 */
public interface EvaluateListener {
    default void onReady() {
    }

    default void onError(int code, String desc) {
    }

    default void onResult(String result) {
    }
}
