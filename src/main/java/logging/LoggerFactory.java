package logging;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one Logger per tag and holds the configuration that all of them follow.
 */
public final class LoggerFactory {
    private static final ConcurrentHashMap<String, Logger> loggers = new ConcurrentHashMap<>();
    private static volatile LogConfig config = new LogConfig.Builder().build();

    private LoggerFactory() {
    }

    public static void init(LogConfig logConfig) {
        if (logConfig != null) {
            config = logConfig;
        }
    }

    static boolean isLoggable(int level) {
        LogConfig c = config;
        return c.isEnabled() && level >= c.getLevel();
    }

    public static Logger getLogger(String tag) {
        String key = tag == null ? "" : tag;
        Logger logger = loggers.get(key);
        if (logger == null) {
            logger = new Logger(key);
            Logger old = loggers.putIfAbsent(key, logger);
            if (old != null) {
                logger = old;
            }
        }
        return logger;
    }
}
