/*
 * Resolves the application's display label through the package manager. It returns a fixed
 * fallback label when there is no application context or when the lookup throws.
 */
package com.syronix.action.utils;

import android.content.Context;

import app.callback.AppEnv;

public class CoreShareUtils {
    public static String getAppName() {
        Context context = AppEnv.getApplication();
        if (context != null) {
            try {
                return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } catch (Throwable e) {
                e.printStackTrace();
                return "学习助手";
            }
        }
        return "学习助手";
    }
}
