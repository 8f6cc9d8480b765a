package app.reflect;

/**
 * The four visibility levels returned by SessionStore.getVisibility.
 */
public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
