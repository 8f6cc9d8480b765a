/*
 * Shared static logger under one tag, with a helper for throwables.
 */
package app.okhttp;

import logging.Logger;
import logging.LoggerFactory;

public abstract class OkHttpLog {

    public final static Logger logger = LoggerFactory.getLogger("zybOkhttp");

    public static void logError(Throwable ex) {

        logger.error(ex);
    }
}
