/*
 * Debounces taps by comparing the current wall-clock time with one shared timestamp. Every check
 * records the new time, whether or not the tap was judged fast.
 */
package com.dradenor.sdk.player.ui.util;

/**
 * 点击工具类
 */
public class ClickUtil {
    /**
     * Shared by both checks, so a call to either one moves the window for the other. Starts at 0,
     * so the first check returns false.
     */
    private static long lastClickTime;
    
    /**
     * 判断是否为快速点击（500毫秒内）
     * @return true表示快速点击，false表示正常点击
     */
    public static boolean isFastClick() {
        return isFastClickWithin(500L);
    }

    /**
     * 判断是否为快速点击
     * @param interval 间隔时间（毫秒）
     * @return true表示快速点击，false表示正常点击
     */
    public static boolean isFastClickWithin(final long interval) {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        boolean isFast;
        // Example: with interval 500, taps at 1000 ms and 1400 ms give an elapsed time of 400, so
        // the second tap is fast.
        if (elapsed <= interval) {
            isFast = true;
        } else {
            isFast = false;
        }
        // Updated even for fast taps, so taps spaced under the interval keep counting as fast.
        lastClickTime = time;
        return isFast;
    }

    /**
     * 判断是否为快速点击（1秒内）
     * @return true表示快速点击，false表示正常点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        boolean isFast;
        if (elapsed <= 1000) {
            isFast = true;
        } else {
            isFast = false;
        }
        lastClickTime = time;
        return isFast;
    }
}
