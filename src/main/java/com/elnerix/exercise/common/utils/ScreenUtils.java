/*
 * Returns the screen width and height in pixels. It prefers the real screen size and falls back to
 * display metrics if that lookup throws. Each value is cached in a static field for later calls.
 */
package com.elnerix.exercise.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.callback.AppEnv;
import com.baidu.homework.common.utils.ScreenSizeUtils;

public abstract class ScreenUtils {

    /**
     * Zero means not yet measured. Once a value is positive it is returned for any context, so the
     * first measurement wins.
     */
    private static int cachedWidth;
    private static int cachedHeight;
    /**
     * @return 屏幕的高度
     */

    public static int getScreenHeight() {
        // Measures through the application context from AppEnv.
        return getScreenHeight(AppEnv.getApplication());
    }

    public static int getScreenHeight(Context context) {
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        int height;
        try {
            height = ScreenSizeUtils.getHeight(ScreenSizeUtils.getRealScreenSize(context));
        } catch (Exception e) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            height = metrics.heightPixels;
        }
        cachedHeight = height;
        return cachedHeight;
    }

    /**
     * @return 屏幕的宽度
     */
    public static int getScreenWidth() {
        return getScreenWidth(AppEnv.getApplication());
    }

    public static int getScreenWidth(Context context) {
        // 该机型每次都重新获取宽度
        if (cachedWidth > 0 && !"TAH-AN00m".equals(Build.MODEL)) {
            return cachedWidth;
        }
        int width;
        try {
            width = ScreenSizeUtils.getWidth(ScreenSizeUtils.getRealScreenSize(context));
        } catch (Exception e) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
        }
        cachedWidth = width;
        return cachedWidth;
    }
}
