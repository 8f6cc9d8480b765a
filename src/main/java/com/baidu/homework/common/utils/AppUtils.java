package com.baidu.homework.common.utils;

import android.content.Context;

/**
 * Application facts; see ProcessUtils.
 */
public abstract class AppUtils {

    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }
}
