/*
 * Wraps android.util.Log: outside production every call logs. In production a call logs only if
 * the DEBUGSWITCH tag is loggable at its level, so under Android's default INFO level warn and
 * error pass while debug does not.
 */
package com.elnerix.exercise.common.utils;

import android.util.Log;

import app.callback.AppEnv;

public abstract class LogUtils2 {
    public static void debug(String tag, String msg) {
        if (!AppEnv.isProduction() || Log.isLoggable("DEBUGSWITCH", Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (!AppEnv.isProduction() || Log.isLoggable("DEBUGSWITCH", Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (!AppEnv.isProduction() || Log.isLoggable("DEBUGSWITCH", Log.WARN)) {
            Log.w(tag, msg);
        }
    }
}
