/*
 * Reads the device's Android ID through the app context, printing any Throwable and returning an
 * empty string when the read fails.
 */
package com.elnerix.exercise.base;

import com.dradenor.privacy.PrivateApis;

import app.callback.AppEnv;

public abstract class AndroidIdUtils {

    /**获取AndroidId，失败则返回空字符串*/
    public static String getAndroidId() {

        try {
            return PrivateApis.getAndroidId(AppEnv.getApplication());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }
}
