package report;

import android.util.Log;

/**
 * One place where caught exceptions are handed to the crash backend. The app installs the real
 * backend once with setReporter (CrashReporter sends them to Bugly); until then every report is
 * written to the log.
 */
public abstract class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private static volatile ErrorReporter reporter;

    public static void setReporter(ErrorReporter errorReporter) {
        reporter = errorReporter;
    }

    /** Reports a caught exception as a business error, coded by its class name. */
    public static void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        ErrorReporter r = reporter;
        if (r == null) {
            Log.w(TAG, "report", throwable);
            return;
        }
        try {
            r.reportError(throwable.getClass().getName(), String.valueOf(throwable.getMessage()), throwable);
        } catch (Throwable inner) {
            Log.w(TAG, "report failed", inner);
        }
    }

    /** Logs a minor exception, and reports it as well. */
    public static void logAndReport(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.d(TAG, "d", throwable);
        report(throwable);
    }

    protected abstract void reportError(String errorCode, String errorMessage, Throwable throwable);

    protected abstract void reportCrash(Throwable throwable);
}
