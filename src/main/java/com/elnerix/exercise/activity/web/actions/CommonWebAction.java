/*
 * Builds one JSON object describing the app, device, network, location, grade history and install
 * time, and hands it to the page's callback. createJson reads each value straight from app,
 * platform and preference helpers on every call. getTotalMem is the one exception: it keeps its
 * result in a static field, so only the first call queries ActivityManager. onAction is only a
 * thin wrapper that sends createJson's result to the callback when one is given.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.callback.AppEnv;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DevTypeUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.utils.RomUtils2;
import com.baidu.homework.common.utils.StringUtils;
import com.elnerix.exercise.base.AndroidIdUtils;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.common.IndexPreference;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.elnerix.exercise.common.utils.LocationUtils;
import com.elnerix.exercise.common.utils.MarketVersionUtil;
import com.elnerix.exercise.common.utils.UserAgentHelper;
import com.dradenor.privacy.PrivateApis;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import grade.GradeChangeUtils;
import abi.ProcessAbi;
import app.common.InstallTime;
import v2.DensityUtil;

public class CommonWebAction extends WebAction {
    /**
     * Cached total RAM in megabytes, where -1 means not yet measured. Once set, even to 0 after a
     * failure, it is reused for the life of the process.
     */
    private static int memorySize = -1;
    /**
     * Lookup list for the carrier code: a provider name's position here becomes the ca value, and
     * index 0 is the unknown entry.
     */
    public static final List<String> pns = Arrays.asList("未知", "中国移动", "中国联通", "中国电信");

    /**
     * Collects every field into one flat object, mostly as strings or numbers. Any JSONException
     * drops every field already added, and the caller gets an empty object instead.
     */
    public static JSONObject createJson(Activity activity) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cuid", StringUtils.emptyIfNull(BaseApplication.getCuid()));
            jSONObject.put("appid", "qingsonglian");
            jSONObject.put("channel", StringUtils.emptyIfNull(BaseApplication.getChannel()));
            jSONObject.put("token", StringUtils.emptyIfNull(Net.TOKEN));
            jSONObject.put("vc", BaseApplication.getVersionCode());
            // Three-way network state: not connected gives off, connected Wi-Fi gives wifi, and
            // any other connection gives mobile.
            jSONObject.put("nt", NetUtils.isConnected() ? NetUtils.isWifi() ? "wifi" : "mobile" : "off");
            jSONObject.put("vcname", BaseApplication.getVersionName());
            jSONObject.put("os", "android");
            jSONObject.put("sdk", Build.VERSION.SDK_INT);
            jSONObject.put("devid", AndroidIdUtils.getAndroidId());
            jSONObject.put("devt", String.valueOf(DevTypeUtils.getDeviceType()));
            jSONObject.put("brand", Build.BRAND);
            jSONObject.put("device", Build.DEVICE);
            // JSON keys are case-sensitive, so this appId and the appid above are two separate
            // keys with the same value.
            jSONObject.put("appId", "qingsonglian");
            jSONObject.put("lat", LocationUtils.getDefaultLocationCode());
            jSONObject.put("lon", LocationUtils.getDefaultLocationExtra());
            jSONObject.put("province", LocationUtils.getLocationProvince());
            jSONObject.put("city", LocationUtils.getLocationCity());
            jSONObject.put("area", LocationUtils.getLocationDistrict());
            jSONObject.put("accu", PreferenceUtils.getString(IndexPreference.KEY_LOCATION_ACCU));
            jSONObject.put("gt", "2");
            // indexOf returns -1 for a name not in pns, so an unmatched provider is sent as "-1".
            // A name equal to pns entry 2 is sent as "2".
            jSONObject.put("ca", String.valueOf(pns.indexOf(PrivateApis.getProviderName(AppEnv.getApplication()))));
            jSONObject.put("width", String.valueOf(DensityUtil.getScreenWidth()));
            jSONObject.put("height", String.valueOf(DensityUtil.getScreenHeight()));
            jSONObject.put("density", String.valueOf(DensityUtil.getDensity()));
            jSONObject.put("devicemodel", Build.MODEL);
            jSONObject.put("page_city", LocationUtils.getLocationCityCode());
            jSONObject.put("ua", UserAgentHelper.INSTANCE.getUserAgent());
            jSONObject.put("conn", NetUtils.getNetworkType());
            jSONObject.put("networkid", 0);
            jSONObject.put("pkgname", BaseApplication.getApplication().getPackageName());
            jSONObject.put("screen_orientation", 0);
            jSONObject.put("screen_density", BaseApplication.getApplication().getResources().getDisplayMetrics().density);
            jSONObject.put("mac", "");
            jSONObject.put("idfa", "0");
            jSONObject.put("os_version", Build.VERSION.RELEASE);
            jSONObject.put("host", ApiHosts.getBaseUrl());
            jSONObject.put("device_type", RomUtils2.isDeviceRom(AppEnv.getApplication()) ? "2" : "1");
            jSONObject.put("xiaomi_token", DeviceUtils.getDeviceToken(AppEnv.getApplication()));
            jSONObject.put("store_vc", MarketVersionUtil.getOppoMarketVersionCode());
            jSONObject.put("local_addr", PreferenceUtils.getString(IndexPreference.KEY_LOCATION_ADDR));
            jSONObject.put("local_poi", PreferenceUtils.getString(IndexPreference.KEY_LOCATION_POI));
            // Uses the cached megabyte figure from getTotalMem, so later calls do not query
            // ActivityManager again.
            jSONObject.put("memoryTotal", getTotalMem(activity));
            jSONObject.put("grade_change_time", GradeChangeUtils.getGradeChangeTime());
            jSONObject.put("group_id", -2);
            jSONObject.put("cuid_grade_change_time", GradeChangeUtils.getCuidGradeChangeTime());
            jSONObject.put("before_gradeid", GradeChangeUtils.getBeforeGradeId());
            jSONObject.put("app_install_time", InstallTime.getAppInstallTime());
            // Reports the process ABI width as the string "64" or "32".
            boolean is64Bit = ProcessAbi.INSTANCE.is64Bit();
            if (is64Bit) {
                jSONObject.put("bit", "64");
            } else {
                jSONObject.put("bit", "32");
            }
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Returns the device's total memory in whole megabytes and computes it only once. Integer
     * division truncates, so 4,294,967,296 bytes gives 4096.
     */
    public static int getTotalMem(Context context) {
        if (memorySize != -1) {
            return memorySize;
        }

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager is cached as 0, just like a thrown error, so it is never
            // retried.
            if (am == null) {
                memorySize = 0;
            } else {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                // Casting to int is enough here, because megabyte counts stay well inside int
                // range.
                memorySize = (int) (memoryInfo.totalMem / (1024 * 1024));
            }
        } catch (Throwable e) {
            memorySize = 0;
        }
        return memorySize;
    }

    /**
     * Without a callback the device data is not built at all.
     */
    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) {
        if (callback != null) {
            callback.call(createJson(activity));
        }
    }
}
