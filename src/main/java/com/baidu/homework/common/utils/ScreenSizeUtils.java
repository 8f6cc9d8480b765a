package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * The physical size of the screen in pixels, including system bars.
 */
public abstract class ScreenSizeUtils {

    /** The full screen size; falls back to the display metrics when the display is unknown. */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        if (display != null) {
            display.getRealSize(size);
        }
        if (size.x <= 0 || size.y <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    public static int getWidth(Point size) {
        return size == null ? 0 : size.x;
    }

    public static int getHeight(Point size) {
        return size == null ? 0 : size.y;
    }
}
