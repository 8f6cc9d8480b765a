/*
 * Answers device questions from system state and static caches: the device id, a vendor analytics
 * token, the real display size, and tablet, watch and brand checks. Tablet detection puts a
 * hard-coded model deny list, the tabletState memory cache and a stored preference in front of the
 * screen measurement. Each measured answer is written back to both caches. The device token is
 * read from a content provider on first use and kept in a static field.
 */
package com.elnerix.exercise.common.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import app.callback.AppEnv;
import app.log2.DeviceIdCodec;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ScreenUtils;
import com.elnerix.exercise.common.DevicesPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public abstract class DeviceUtils {
    // Models that are never treated as tablets
    private static List<String> nonTabletModels = new ArrayList<>();
    /**
     * Null means not read yet; after the first read it holds the result even when empty, so the
     * provider is not asked again.
     */
    private static String deviceToken = null;
    // -1: not yet determined, 0: not a tablet, 1: tablet
    private static int tabletState = -1;

    static {
        nonTabletModels.add("V1813BA");
        nonTabletModels.add("V1813BT");
        nonTabletModels.add("M6 Note");
        nonTabletModels.add("Meizu M1852");
        nonTabletModels.add("NX627J");
        nonTabletModels.add("M2011J18C");
        nonTabletModels.add("TA-1041");
        nonTabletModels.add("PEUM00");
    }

    /**
     * Any failure of the id codec is swallowed and reported as an empty string.
     */
    public static String getDeviceId() {
        try {
            return DeviceIdCodec.instance.getDeviceId(AppEnv.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String readMiuiDeviceToken(Context context) {
        String deviceToken = "";
        // The provider is asked only when RomUtils2 reports the matching ROM type; on every other
        // ROM the result is an empty string.
        if (RomUtils2.RomType.MIUI.equals(RomUtils2.getRomType())) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient client = null;
            try {
                client = contentResolver.acquireContentProviderClient(Uri.parse("content://com.miui.analytics.server.AnalyticsProvider"));
                // Any failure along this chain, such as a null client, a null bundle or unparsable
                // JSON, lands in the catch and leaves the token empty.
                deviceToken = new JSONObject(client.call("getDeviceValidationToken", "", new Bundle()).getString("device_token_json")).optString("token", "");
            } catch (Throwable th) {
                // The MIUI analytics provider is missing or unusable; keep the empty token
            } finally {
                // The client is released whether or not the call succeeded.
                if (client != null) {
                    client.release();
                }
            }
        }
        return deviceToken;
    }

    public static String getDeviceToken(Context context) {
        if (deviceToken == null) {
            deviceToken = readMiuiDeviceToken(context);
        }
        return deviceToken;
    }

    /**
     * getRealSize reports the full display including system bars; on any failure the returned
     * Point stays at 0,0.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
            return point;
        } catch (Exception e) {
            return point;
        }
    }

    public static String getScreenSizeString(Context context) {
        Point realScreenSize = getRealScreenSize(context);
        // Height comes first: a display 1080 wide and 2400 high gives "2400x1080", and a failed
        // lookup gives "0x0".
        return realScreenSize.y + "x" + realScreenSize.x;
    }

    public static boolean isSpecialBrandDevice() {
        return Objects.equals(Build.BRAND, "ASR") || (Build.MODEL != null && Build.MODEL.startsWith("SU"));
    }

    private static boolean isListedNonTabletModel() {
        if (nonTabletModels == null || nonTabletModels.isEmpty()) {
            return false;
        }
        for (String model : nonTabletModels) {
            // This is a substring match, so a model string that contains a listed entry plus extra
            // characters still counts as not a tablet.
            if (Build.MODEL.contains(model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSprdWatch() {
        return Objects.equals(Build.BRAND, "SPRD") || (Build.MODEL != null && Build.MODEL.contains("Watch"));
    }

    public static boolean isTablet() {
        // Once decided, the cached value short-circuits every later step, including the preference
        // read.
        if (tabletState != -1) {
            return tabletState == 1;
        }
        // The deny list wins over both the stored preference and the screen size, and its answer
        // is cached in memory only, never written to the preference.
        if (isListedNonTabletModel()) {
            tabletState = 0;
            return false;
        }
        try {
            int storedState = PreferenceUtils.getInt(DevicesPreference.KEY_IS_TABLET);
            // Only a stored value other than -1 is used; -1 falls through to measuring the screen.
            if (storedState != -1) {
                tabletState = storedState;
                return storedState == 1;
            }
            // A diagonal of 8 inches or more is enough; a 7.9-inch screen falls through to the
            // isLargeScreen check.
            if (ScreenUtils.getScreenInches(ScreenUtils.getDisplayMetrics(AppEnv.getApplication())) >= 8.0d) {
                tabletState = 1;
                PreferenceUtils.putInt(DevicesPreference.KEY_IS_TABLET, tabletState);
                return true;
            }
            tabletState = ScreenUtils.isLargeScreen(AppEnv.getApplication()) ? 1 : 0;
            PreferenceUtils.putInt(DevicesPreference.KEY_IS_TABLET, tabletState);
            return tabletState == 1;
        } catch (Exception e) {
            // If the failure came before any decision, tabletState is still -1, so this returns
            // false and the next call tries again.
            return tabletState == 1;
        }
    }
}
