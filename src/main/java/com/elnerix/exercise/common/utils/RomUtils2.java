/*
 * Detects the device ROM family once and caches it. It first reads system properties through the
 * getprop command, then falls back to the manufacturer string. isHuawei and the soft-input checks
 * build on that result. The class also offers a large-screen test, the current display width and a
 * px-to-dp conversion.
 */
package com.elnerix.exercise.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class RomUtils2 {

    //枚举代表rom 类型
    public enum RomType {
        OTHER, //其它类型手机
        MIUI,  // 小米
        EMUI, //华为
        OPPO,
        VIVO,
        SAMSUNG,
        LENOVO,
        MEIZU;
    }


    /**
     * Null until getRomType first runs, then holds the cached result.
     */
    private volatile static RomType romType;


    /**
     * The probe order settles ties. The MIUI property wins, then either EMUI property, then the
     * lowercased manufacturer matched by substring against the remaining types in declaration
     * order. A null or empty manufacturer gives OTHER. The result is cached, so later changes are
     * never seen.
     */
    public static RomType getRomType() {
        if (romType == null) {
            String name = getSystemProperty("ro.miui.ui.version.name");
            //为小米手机
            if (!TextUtils.isEmpty(name)) {
                romType = RomType.MIUI;
            } else {
                //华为手机
                if (!(TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) && TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level")))) {
                    romType = RomType.EMUI;
                } else {
                    String manufacturer = Build.MANUFACTURER;

                    if (!TextUtils.isEmpty(manufacturer)) {
                        //厂商为 OPPO 判断为OPPO手机
                        if (manufacturer.toLowerCase().contains("oppo")) {
                            romType = RomType.OPPO;
                        } else if (manufacturer.toLowerCase().contains("vivo")) {
                            romType = RomType.VIVO;
                        } else if (manufacturer.toLowerCase().contains("samsung")) {
                            romType = RomType.SAMSUNG;
                        } else if (manufacturer.toLowerCase().contains("lenovo")) {
                            romType = RomType.LENOVO;
                        } else if (manufacturer.toLowerCase().contains("meizu")) {
                            romType = RomType.MEIZU;
                        } else {
                            romType = RomType.OTHER;
                        }
                    } else {
                        romType = RomType.OTHER;
                    }
                }
            }
        }
        return romType;
    }


    /**
     * 获取属性
     */

    public static String getSystemProperty(String property) {
        // Returns the first line getprop prints, or null when there is no output or an IOException
        // occurs. The finally block closes the reader and destroys the process on every path.
        BufferedReader br = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + property);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = br.readLine();
            br.close();
            return line;

        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }

        }
        return null;
    }



    public static boolean isHuawei() {
        return getRomType() == RomType.EMUI;
    }

    /**
     * ROMs whose soft keyboard resizes the window differently from stock Android (MIUI, ColorOS,
     * Funtouch): the login screens adjust their input mode for them.
     */
    public static boolean isSpecialRom() {
        RomType type = getRomType();
        return type == RomType.MIUI || type == RomType.OPPO || type == RomType.VIVO;
    }

    /**
     * Both soft-input checks use isSpecialRom, so changing its ROM set changes both.
     */
    public static boolean needResetSoftInputMode() {
        return isSpecialRom();
    }

    public static boolean needsUnspecifiedSoftInput() {
        return isSpecialRom();
    }

    /** A tablet-class device (large screen layout). */
    public static boolean isDeviceRom(android.content.Context context) {
        if (context == null) {
            return false;
        }
        // Screen size classes are ordered small, normal, large, xlarge, so both large and xlarge
        // count as tablet-class.
        int layout = context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Pixels to dp with the system density. */
    public static int px2dp(int px) {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest whole dp for non-negative px. At
        // density 3.0, 100 px gives 33.3 + 0.5, so 33 dp; 101 px gives 33.7 + 0.5, so 34 dp.
        return (int) (px / density + 0.5f);
    }
}
