/*
 * Logging helpers that build a tagged message or a stack-trace string and hand it to print, which
 * does nothing, so no log call produces output.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class Logger {
    public static String format(String tag, String message) {
        // Nulls become empty strings so that format never receives a null argument.
        if (tag == null) tag = "";
        if (message == null) message = "";
        return String.format("", tag, message);
    }

    public static void print(String text) {
        // no-op
    }

    public static void logWithError(String tag, String message, Throwable throwable) {
        print(format(tag, message) + " " + stackTraceToString(throwable));
    }

    /**
     * Null throwables are ignored, and any error while rendering the trace is swallowed so that
     * logging cannot throw.
     */
    public static void logError(Throwable throwable) {
        if (throwable != null) {
            try {
                print(stackTraceToString(throwable));
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Renders the full printStackTrace output, including causes; t must be non-null.
     */
    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void logDebug(String tag, String message) {
        print(format(tag, message));
    }

    public static void logInfo(String tag, String message) {
        print(format(tag, message));
    }

    public static void logWarning(String tag, String message) {
        print(format(tag, message));
    }

    public static void logTrace(String tag, String message) {
        print(format(tag, message));
    }
}
