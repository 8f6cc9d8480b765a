/*
 * Single shared logger that writes messages at info level to the LauncherLog logger.
 */
package app.launcher;

import logging.Logger;

public final class LauncherLogger {
    private static final Logger logger = Logger.getLogger("LauncherLog");
    public static final LauncherLogger INSTANCE = new LauncherLogger();
    
    private LauncherLogger() {}

    public final void log(String message) {
        logger.info(message);
    }
}
