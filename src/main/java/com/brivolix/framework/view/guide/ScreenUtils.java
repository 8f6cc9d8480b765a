/*
 * Reports the full physical display size in pixels through the window manager's default display
 * and getRealSize. Each call fills a fresh Point and caches nothing. The abstract, package-private
 * class only groups these static helpers.
 */
package com.brivolix.framework.view.guide;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

abstract class ScreenUtils {
    /**
     * The value follows the current rotation, so width and height swap when the device turns.
     */
    static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;//include navigation bar
    }

    static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y; //include navigation bar
    }
}
