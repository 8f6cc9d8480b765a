package trace;

/**
 * Starts timed sections (TraceSpan).
 */
public final class Tracer {
    private Tracer() {
    }

    public static TraceSpan begin(String name, boolean log) {
        return new TraceSpan(name, log);
    }
}
