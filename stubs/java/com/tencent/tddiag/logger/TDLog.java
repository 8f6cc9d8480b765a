/*
 * Stand-in for Tencent TDDiag's logger (com.tencent.tddiag.logger.TDLog), which is not served. It writes
 * to android.util.Log at or above the configured level; there is no log file and no upload.
 */
package com.tencent.tddiag.logger;

import android.content.Context;
import android.util.Log;

public final class TDLog {
    private static volatile TDLogConfig config;

    private TDLog() {
    }

    public static void initialize(Context context, TDLogConfig logConfig) {
        config = logConfig;
    }

    private static boolean enabled(int level) {
        TDLogConfig c = config;
        return c == null || (c.consoleLog && level >= c.logLevel);
    }

    public static void i(String tag, String msg) {
        if (enabled(Log.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled(Log.WARN)) Log.w(tag, String.valueOf(msg));
    }
}
