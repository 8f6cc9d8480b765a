package core;

/**
 * The value a dispatch returns when it finished without suspending (the Java view of a suspend
 * call that completed with no result).
 */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }

    @Override
    public String toString() {
        return "VoidResult";
    }
}
