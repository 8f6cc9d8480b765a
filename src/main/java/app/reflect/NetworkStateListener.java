package app.reflect;

/**
 * The four visibility levels returned by SessionStore.getVisibility.
 */
public enum NetworkStateListener {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
