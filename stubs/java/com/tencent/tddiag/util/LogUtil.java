/*
 * Stand-in for Tencent TDDiag (log diagnosis/upload SDK, not served): its internal logger,
 * which writes to the Android log.
 */
package com.tencent.tddiag.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
