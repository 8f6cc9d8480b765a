/*
 * Stand-in for the front-end pay SDK's logger (the maker's payment SDK; not served): prints.
 */
package paylog;

public final class PayLogger {
    private PayLogger() {
    }

    public static void debug(String msg) {
        System.out.println("[fepay] " + msg);
    }

    public static void info(String msg) {
        System.out.println("[fepay] " + msg);
    }
}
