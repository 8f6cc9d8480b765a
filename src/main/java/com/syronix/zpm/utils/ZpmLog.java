/*
 * Routes info and error messages, with their arguments, to one logger named ZPMLogcat.
 */
package com.syronix.zpm.utils;

import logging.Logger;
import logging.LoggerFactory;

public abstract class ZpmLog {

    private static final Logger logger = LoggerFactory.getLogger("ZPMLogcat");

    public static void info(String msg, Object... args) {
        logger.info(msg, args);
    }

    public static void error(String msg, Object... args) {
        logger.error(msg, args);
    }
}
