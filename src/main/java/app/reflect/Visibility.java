package app.reflect;

/**
 * The four visibility levels returned by Callable.getVisibility.
 */
public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
