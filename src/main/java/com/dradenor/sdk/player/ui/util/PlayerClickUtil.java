/*
 * Debounces taps with a one-second window. It keeps its own timestamp, separate from ClickUtil's.
 */
package com.dradenor.sdk.player.ui.util;

/**
 * 点击工具类
 */
public class PlayerClickUtil {
    private static long lastClickTime;
    
    /**
     * 判断是否为快速点击（1秒内）
     * @return true表示快速点击，false表示正常点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        boolean isFast;
        if (elapsed <= 1000) {
            isFast = true;
        } else {
            isFast = false;
        }
        // Recorded on every call, so each fast tap restarts the window.
        lastClickTime = time;
        return isFast;
    }
}
