/*
 * Returns true when AppEnv's channel string equals one fixed channel value.
 */
package com.baidu.homework.activity.user.login;

import android.text.TextUtils;

import app.callback.AppEnv;

public abstract class AppIdUtil {
    public static boolean isSpecialApp() {
        return TextUtils.equals(AppEnv.getChannel(), "1000588");
    }
}
