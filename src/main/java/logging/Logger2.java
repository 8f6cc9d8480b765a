package logging;

import android.util.Log;

/**
 * Static tagged logging with String.format arguments, for callers that keep no Logger instance.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Logger.print(Log.DEBUG, tag, msg, null);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Logger.print(Log.DEBUG, tag, Logger.format(format, args), null);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        Logger.print(Log.DEBUG, tag, Logger.format(format, args), null);
    }

    public static void d(String tag, Throwable t, String format, Object... args) {
        Logger.print(Log.DEBUG, tag, Logger.format(format, args), t);
    }

    public static void info(String tag, String format, Object... args) {
        Logger.print(Log.INFO, tag, Logger.format(format, args), null);
    }

    public static void warn(String tag, String format, Object... args) {
        Logger.print(Log.WARN, tag, Logger.format(format, args), null);
    }

    public static void e(String tag, String format, Object... args) {
        Logger.print(Log.ERROR, tag, Logger.format(format, args), null);
    }

    public static void error(String tag, Throwable t) {
        Logger.print(Log.ERROR, tag, t == null ? "" : String.valueOf(t.getMessage()), t);
    }
}
