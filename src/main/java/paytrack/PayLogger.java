package paytrack;

import logging.Logger;

/** The pay entry's log. */
public final class PayLogger {
    private static final Logger LOG = Logger.forTag("pay");

    private PayLogger() {
    }

    public static void info(String msg) {
        LOG.info(msg);
    }

    public static void debug(String msg) {
        LOG.debug(msg);
    }

    public static void error(Throwable t) {
        LOG.error(t);
    }
}
