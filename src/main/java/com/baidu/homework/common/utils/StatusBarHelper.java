/*
 * Adjusts an Activity's status bar: reports its height, colors it or makes it transparent, and
 * toggles dark icons. Dark mode uses the same three paths (MIUI extra flag, Meizu layout-params
 * bit, standard light-status-bar flag), with the chosen path cached in this class's own static
 * darkModeType. The height comes from the framework dimension resource, or by reflection on
 * releases before Q. It then goes to an optional adjuster, or is corrected for screen shape with a
 * 25dp fallback, and is cached in statusBarHeight.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import screen.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 关于android状态栏与颜色不兼容适配处理;
 *
 */
public abstract class StatusBarHelper {

    /**
     * Pixels per dp supplied by callers; -1 means unset, in which case the 25dp fallback uses
     * ScreenUtils.dp2px instead. It is passed to the height adjuster as is.
     */
    public static float densityScale = -1;

    /**
     * -1 means not yet computed; getStatusBarHeight returns any other value unchanged, so the
     * first result sticks for the process.
     */
    private static int statusBarHeight = -1;
    /**
     * Stays 0 until the first enableDarkMode call that is not skipped, then holds 1, 2 or 3 for
     * the path chosen; shared by all activities.
     */
    private static int darkModeType = 0; //0:初始化 1:Miui官方 2:魅族官方 3:系统通用MIUI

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

            // Applies the standard flags before the reflection, so they stay set even when the
            // Meizu fields are missing and false is returned.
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

    /**
     * 读取状态栏高度
     * @param context
     * @return
     */
    private static int readStatusBarHeight(Context context) {

        // getIdentifier returns 0 when the framework has no such dimen; this method then reports
        // 0, so the 25dp fallback applies.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 获得状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // A result of -1, such as an adjuster returning -1, is not cached, so the next call
        // computes the height again.
        if (-1 == statusBarHeight) {
            initStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    private static void initStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            statusBarHeight = readStatusBarHeight(context);
        }
        else {
            /**
             * 通过反射读取系统内部的状态栏高度资源
             * */

            Field field = null;
            Object obj = null;

            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                // The internal R$dimen class holds int resource ids; an instance is created
                // because the null check and Field.get below take an object.
                obj = c.newInstance();

                if (RomUtils.isLargeScreen()) {

                    try {
                        // On large screens the large-screen dimen is tried first; if it is
                        // missing, the exception is logged and field stays null, so
                        // status_bar_height is used.
                        field = c.getField("status_bar_height_large");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (field == null) {
                    field = c.getField("status_bar_height");
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (null != field && null != obj) {
                try {
                    // The field holds a resource id, not pixels; getDimensionPixelSize converts it
                    // for this context's density. Any failure leaves statusBarHeight at -1.
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(x);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }

        // 返回自定义的statusHeight
        if (heightAdjuster != null) {
            // With an adjuster installed its result is final: the full-screen and 25dp corrections
            // below are skipped, and the adjuster may receive -1 when the lookup failed.
            statusBarHeight = heightAdjuster.adjustStatusBarHeight(context, statusBarHeight, densityScale);
            return;
        }

        // A full-screen device with a status bar taller than 25dp and no notch, cutout or fold
        // gets height 0, but only when the screen is wider than it is tall at this moment. Because
        // the value is cached, the orientation at the first call decides it.
        if (RomUtils.isFullScreenDevice(context) && statusBarHeight > ScreenUtils.dp2px(context, 25.0f) && !isSpecialStatusBarDevice()) {
            if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
                statusBarHeight = 0;
            }
        } else if (statusBarHeight <= 0) {
            if (densityScale == -1) {
                statusBarHeight = ScreenUtils.dp2px(context, 25.0f);
            }
            else {
                // Rounds to the nearest pixel: densityScale 2.75 gives 2.75 * 25 + 0.5 = 69.25,
                // cast to 69.
                statusBarHeight = (int) (densityScale * 25 + 0.5f);
            }
        }
    }

    private static boolean isLegacyRom() {
        RomUtils.isMiui();
        return RomUtils.isMiuiV5() || RomUtils.isMiuiV6() ||
                RomUtils.isMiuiV7() || RomUtils.isMiuiV8() ;
    }

    private static boolean isSpecialStatusBarDevice() {
        return RomUtils.isNotchScreen() ||
                RomUtils.isCutoutScreen() ||
                RomUtils.isFoldScreen();
    }

    public static int addFlagIfSet(Window window, int flag, int toCheckBit) {
        return (window.getDecorView().getSystemUiVisibility() & toCheckBit) == toCheckBit ? flag | toCheckBit : flag;
    }

    private static StatusBarHeightAdjuster heightAdjuster;

    public static interface StatusBarHeightAdjuster {
        /**
         * Receives the raw looked-up height (possibly -1 or 0) and the current densityScale; its
         * return value becomes the cached height.
         */
        public int adjustStatusBarHeight(Context context, int statusBarHeight, float densityScale);
    }

    public static void setHeightAdjuster(StatusBarHeightAdjuster heightAdjuster) {
        StatusBarHelper.heightAdjuster = heightAdjuster;
    }

    // Andriod5.0及以后系统
    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor needs API 21; the color shows only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared, as
        // setTransparentStatusBar does.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 此方法会根据相应的状态栏背景色适配状态栏字体颜色 如，当前状态栏背景色为深色，则字体颜色为白色
     *
     * @param activity
     * @return
     */
    public static boolean disableDarkMode(Activity activity) {
        if (null == activity) {
            return false;
        }
        // Until some enableDarkMode call has picked a path there is nothing to undo, so success is
        // reported.
        if (darkModeType == 0) {
            return true;
        }else if(darkModeType == 1){
            return setMiuiDarkMode(activity.getWindow(), false);
        }else if(darkModeType == 2){
            return setMeizuDarkMode(activity.getWindow(), false);
        }else if(darkModeType == 3){
            return setSystemUiDarkMode(activity.getWindow(), false);
        }
        return true;
    }

    /**
     * 根据相应设备进行适配，以区分不同设备间的差异
     *
     * @param activity
     * @return
     */
    public static boolean enableDarkMode(Activity activity) {
        if (null == activity) {
            return false;
        }
        if (RomUtils.shouldSkipDarkMode()) {
            return false;
        }
        if (darkModeType != 0) {
            return enableDarkModeByType(activity, darkModeType);
        }

        // The first probe fixes the path for all later calls; a failing Meizu probe has already
        // set the standard flags through setSystemUiDarkMode.
        if (isLegacyRom() && setMiuiDarkMode(activity.getWindow(), true)) {
            darkModeType = 1;
        } else if (setMeizuDarkMode(activity.getWindow(), true)) {
            darkModeType = 2;
        } else {
            setSystemUiDarkMode(activity.getWindow(), true);
            darkModeType = 3;
        }
        return true;
    }

    private static boolean enableDarkModeByType(Activity activity, int type) {
        if (type == 1) {
            return setMiuiDarkMode(activity.getWindow(), true);
        } else if (type == 2) {
            return setMeizuDarkMode(activity.getWindow(), true);
        } else if (type == 3) {
            return setSystemUiDarkMode(activity.getWindow(), true);
        }
        return false;
    }

    /**
     * 将状态栏设置为透明
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces the whole visibility value, which clears any light-status-bar flag set
        // earlier by the standard dark-mode path. Call enableDarkMode afterwards to restore dark
        // icons on that path.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
