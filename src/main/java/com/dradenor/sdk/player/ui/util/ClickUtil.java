package com.dradenor.sdk.player.ui.util;

/**
 * 点击工具类
 */
public class ClickUtil {
    /**
     * Shared by isFastClickWithin and isFastDoubleClick, so a call to either resets the window for
     * both. It starts at 0, so the first call is never fast.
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
        long timeD = time - lastClickTime;
        boolean flag;
        if (timeD <= interval) {
            flag = true;
        } else {
            flag = false;
        }
        // Updated even when the click is judged fast, so steady tapping keeps returning true.
        lastClickTime = time;
        return flag;
    }

    /**
     * 判断是否为快速点击（1秒内）
     * @return true表示快速点击，false表示正常点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean flag;
        if (timeD <= 1000) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = time;
        return flag;
    }
}
