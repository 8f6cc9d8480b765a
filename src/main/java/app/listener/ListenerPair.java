package app.listener;

/**
 * A success listener and an error listener that belong to one request.
 */
public final class ListenerPair {
    private final Object first;
    private final Object second;

    public ListenerPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** The success listener. */
    public Object first() {
        return first;
    }

    /** The error listener. */
    public Object second() {
        return second;
    }
}
