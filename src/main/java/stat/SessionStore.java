package stat;

/**
 * The nlog statistics service: one event with a sampling total and key/value pairs.
 */
public interface SessionStore {
    void onNlogStatEvent(String event, int totalCount, String... params);
}
