package com.baidu.homework.common.utils;

import android.content.Context;

import app.callback.AppEnv;

/**
 * The device class reported to web pages: 1 phone, 2 tablet (large screen).
 */
public abstract class DevTypeUtils {

    public static int getDeviceType() {
        Context context = AppEnv.getApplication();
        return context != null && ScreenUtils.isLargeScreen(context) ? 2 : 1;
    }
}
