package app.netrequest;

/**
 * Values kept by int key for the life of their owner (a request's listeners).
 */
public interface KeyValueStore {
    boolean hasKey(int keyHash);

    /** Stores a value; null removes the key. */
    void putValue(int keyHash, Object value);

    default void remove(int keyHash) {
        putValue(keyHash, null);
    }
}
