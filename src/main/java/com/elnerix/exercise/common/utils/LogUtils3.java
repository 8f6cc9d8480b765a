/*
 * Passes tagged info and warning messages straight to TDLog's i and w calls.
 */
package com.elnerix.exercise.common.utils;

import com.tencent.tddiag.logger.TDLog;

public abstract class LogUtils3 {

    @SuppressWarnings("All")
    public static void logInfo(String tag, String msg) {
        TDLog.i(tag, msg);
    }

    @SuppressWarnings("All")
    public static void logWarning(String tag, String msg) {
        TDLog.w(tag, msg);
    }

}
