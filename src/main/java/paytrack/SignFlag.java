package paytrack;

/** Set when a WeChat signing went out: the next return to the app is that signing's answer. */
public final class SignFlag {
    private static volatile boolean marked;

    private SignFlag() {
    }

    public static void mark() {
        marked = true;
    }
}
