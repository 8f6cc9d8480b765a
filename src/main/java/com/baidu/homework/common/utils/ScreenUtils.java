package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen metrics: the display metrics, the diagonal in inches and whether the device counts as a
 * large screen (tablet).
 */
public abstract class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        Point real = ScreenSizeUtils.getRealScreenSize(context);
        metrics.widthPixels = real.x;
        metrics.heightPixels = real.y;
        return metrics;
    }

    /** The diagonal of the screen in inches, from its pixel size and density. */
    public static double getScreenInches(DisplayMetrics metrics) {
        if (metrics == null || metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return 0;
        }
        double w = metrics.widthPixels / (double) metrics.xdpi;
        double h = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /** A large or extra-large screen layout, as tablets report. */
    public static boolean isLargeScreen(Context context) {
        int layout = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
