/*
 * Derives a preinstall channel name from the device brand. Honor devices return the value of a
 * system property directly. OPPO and OnePlus devices return a fixed code only when a marker file
 * exists under the preinstall path. Every other brand, and any reflection failure, yields an empty
 * string.
 */
package com.elnerix.exercise.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

public abstract class ChannelUtil {

    public static String getChannelName() {
        String channelName = "";
        // Lowercasing makes the later contains("honor") check case-insensitive.
        String brand = Build.BRAND.toLowerCase();

        if (!TextUtils.isEmpty(brand)) {

            if (brand.contains("honor")) {
                // 荣耀手机
                try {
                    Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    // SystemProperties is reached by reflection, and its get method is static, so
                    // the class object passed as receiver is ignored.
                    Method getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class<?>[]{String.class});
                    channelName = (String) getMethod.invoke(systemPropertiesClass, new Object[]{"ro.channel.com.baidu.homework"
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns whatever the property holds, and never falls through to the OPPO check.
                return channelName;
            }

            if (brand.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("OnePlus")) {
                try {
                    Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    Method getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class<?>[]{String.class});
                    String appChannelPath = (String) getMethod.invoke(systemPropertiesClass, new Object[]{"ro.preinstall.path"});
                    if (TextUtils.isEmpty(appChannelPath)) {
                        // An empty or missing property falls back to a fixed directory.
                        appChannelPath = "/data/etc/appchannel";
                    }

                    File oppoPreloadFile = new File(appChannelPath, "zyb_preload.txt");
                    if (oppoPreloadFile.exists()) {
                        channelName = "1002a1d";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return channelName;
    }

}
