/*
 * Vibrates the device through the system Vibrator, using on/off timing patterns in milliseconds.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Vibrator;

import app.callback.AppEnv;

public abstract class VibrationUtils {

    /**
     * Each pattern starts with a 0 ms delay, then alternates on and off durations; the repeat
     * argument is an index into the pattern, or -1 to play once.
     */
    public static final long[] patternSingle = new long[] { 0, 200 };
    public static final long[] patternDouble = new long[] { 0, 200, 300, 200 };
    public static final long[] patternLong = new long[] { 0, 500, 200, 500 };
    public static void vibrate(long[] pattern,int repeat) {
        Context context = AppEnv.getApplication();
        Vibrator vibrator = (Vibrator) context.getSystemService(
                Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }
}
