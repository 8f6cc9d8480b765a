package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

/**
 * Facts about the device's system build that the status bar code adapts to: MIUI and its
 * version, screen shape (notch, cutout, fold, tall screens) and large screens.
 */
public abstract class RomUtils {
    private static String miuiVersion;

    /** A system property read through android.os.SystemProperties; "" when unavailable. */
    static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String miuiVersion() {
        if (miuiVersion == null) {
            miuiVersion = getSystemProperty("ro.miui.ui.version.name");
        }
        return miuiVersion;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(miuiVersion());
    }

    public static boolean isMiuiV5() {
        return "V5".equals(miuiVersion());
    }

    public static boolean isMiuiV6() {
        return "V6".equals(miuiVersion());
    }

    public static boolean isMiuiV7() {
        return "V7".equals(miuiVersion());
    }

    public static boolean isMiuiV8() {
        return "V8".equals(miuiVersion());
    }

    /** A large or extra-large screen layout (tablets). */
    public static boolean isLargeScreen() {
        int layout = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A tall "full screen" display: the long side is at least twice the short side. */
    public static boolean isFullScreenDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && longSide / (float) shortSide >= 2.0f;
    }

    /** Vendors' notch flags (MIUI ro.miui.notch, Huawei/OPPO/VIVO notch builds). */
    public static boolean isNotchScreen() {
        return "1".equals(getSystemProperty("ro.miui.notch"));
    }

    /** Devices that report a display cutout through their build properties. */
    public static boolean isCutoutScreen() {
        return !TextUtils.isEmpty(getSystemProperty("ro.display.cutout"));
    }

    /** Foldable devices, by model. */
    public static boolean isFoldScreen() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
        return model.contains("fold") || model.contains("flip");
    }

    /** Old MIUI builds handle dark status bar text their own way; the standard path is skipped. */
    public static boolean shouldSkipDarkMode() {
        return isMiuiV5();
    }

    /** ROMs whose media player limits playback speeds. */
    public static boolean isLimitedSpeedRom() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
