package nh;

import logging.Logger;

/** The pay result handler's log. */
public final class PayLogger {
    private static final Logger LOG = Logger.forTag("pay_result");

    private PayLogger() {
    }

    public static void log(String msg) {
        LOG.log(msg);
    }

    public static void logResult(String msg) {
        LOG.logResult(msg);
    }

    public static void logError(Throwable t) {
        LOG.error(t);
    }
}
