/*
 * Switches status bar icons between dark and light for a Window by one of three paths: an MIUI
 * extra-flag call, a Meizu layout-params bit, or the standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * flag. The first enableDarkMode call that is not skipped probes these paths and stores the chosen
 * one in the static darkModeType. Later enableDarkMode and disableDarkMode calls go straight to
 * that path. Both vendor paths work through reflection and report false when the hidden fields or
 * methods are absent.
 */
package com.baidu.homework.common.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class StatusBarDarkModeHelper {
    /**
     * Shared by every window in the process; while it is still 0, disableDarkMode changes nothing
     * and returns true.
     */
    private static int darkModeType = 0; //0:初始化 1:Miui官方 2:魅族官方 3:系统通用MIUI

    /**
     * Replaces the decor view's system UI visibility with the light-status-bar flag (or
     * LAYOUT_STABLE when dark mode is off), keeping any listed layout and fullscreen bits already
     * set. It also applies the MIUI flag when RomUtils.isMiui() is true, and it always returns
     * true.
     */
    private static boolean setSystemUiDarkMode(Window window, boolean bDarkMode) {
        window.getDecorView().setSystemUiVisibility(
                buildSystemUiFlags(window, bDarkMode ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) //若状态栏背景设置为浅色，则字体设置为dark 否则字体颜色设置白色
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        if (RomUtils.isMiui()) {
            setMiuiDarkMode(window, bDarkMode);
        }
        return true;
    }

    /**
     * 设置魅族状态栏字体
     *
     * @param window
     * @param bDarkMode true: 字体颜色设置为黑色 ;false:字体颜色设置为白色
     * @return
     */
    public static boolean setMeizuDarkMode(Window window, boolean bDarkMode) {
        if (window != null) {

            // Runs before the reflection, so the standard flags are applied even on devices where
            // the Meizu fields are missing and this method returns false.
            setSystemUiDarkMode(window, bDarkMode);

            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (bDarkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // Editing lp is not enough on its own; setAttributes pushes the edited params back
                // so the window applies the new bit.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 设置Miui字体颜色模式
     *
     * @param window
     * @param bDarkMode  true: 字体颜色设置为黑色 ;false:字体颜色设置为白色
     * @return
     */
    public static boolean setMiuiDarkMode(Window window, boolean bDarkMode) {

        if (window != null) {

            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags(value, mask) writes only the bits in mask: passing the flag as
                // both arguments sets it, and passing 0 with the flag clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (bDarkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {

            }

        }
        return false;
    }

    private static int buildSystemUiFlags(Window window, int defaultFlag) {
        int flag = defaultFlag;
        flag = addFlagIfSet(window, flag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flag = addFlagIfSet(window, flag, View.SYSTEM_UI_FLAG_FULLSCREEN);
        flag = addFlagIfSet(window, flag, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flag = addFlagIfSet(window, flag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        flag = addFlagIfSet(window, flag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flag = addFlagIfSet(window, flag, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return flag;
    }

    private static boolean isLegacyRom() {
        RomUtils.isMiui();
        return RomUtils.isMiuiV5() || RomUtils.isMiuiV6() ||
                RomUtils.isMiuiV7() || RomUtils.isMiuiV8() ;
    }

    public static int addFlagIfSet(Window window, int flag, int toCheckBit) {
        // Copies toCheckBit into flag only when all its bits are already on in the decor view. For
        // example, with FULLSCREEN currently set and defaultFlag LIGHT_STATUS_BAR,
        // buildSystemUiFlags returns LIGHT_STATUS_BAR | FULLSCREEN.
        return (window.getDecorView().getSystemUiVisibility() & toCheckBit) == toCheckBit ? flag | toCheckBit : flag;
    }

    public static boolean disableDarkMode(Window window) {
        if (darkModeType == 0) {
            return true;
        }else if(darkModeType == 1){
            return setMiuiDarkMode(window, false);
        }else if(darkModeType == 2){
            return setMeizuDarkMode(window, false);
        }else if(darkModeType == 3){
            return setSystemUiDarkMode(window, false);
        }
        return true;
    }

    /**
     * 根据相应设备进行适配，以区分不同设备间的差异
     *
     * @param window
     * @return
     */
    public static boolean enableDarkMode(Window window) {
        if (RomUtils.shouldSkipDarkMode()) {
            return false;
        }
        if (darkModeType != 0) {
            return enableDarkModeByType(window, darkModeType);
        }

        // Tries the MIUI path only on ROMs that isLegacyRom accepts, then Meizu, then the standard
        // flags. Because setMeizuDarkMode sets the standard flags first, a failed Meizu probe has
        // already applied them.
        if (isLegacyRom() && setMiuiDarkMode(window, true)) {
            darkModeType = 1;
        } else if (setMeizuDarkMode(window, true)) {
            darkModeType = 2;
        } else {
            setSystemUiDarkMode(window, true);
            darkModeType = 3;
        }
        return true;
    }

    private static boolean enableDarkModeByType(Window window, int type) {
        if (type == 1) {
            return setMiuiDarkMode(window, true);
        } else if (type == 2) {
            return setMeizuDarkMode(window, true);
        } else if (type == 3) {
            return setSystemUiDarkMode(window, true);
        }
        return false;
    }
}
