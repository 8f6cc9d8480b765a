package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's API-level check is off for the whole class, so a call added here gets no minimum-SDK
 * warning.
 */
@SuppressLint("NewApi")
public class PrivateApisAdapter {

    public static String androidId() {
        return TMAtomicOnceGetters.getAndroidId();
    }

    public static String deviceId() {
        return TMAtomicOnceGetters.getDeviceId();
    }

    public static String imei() {
        return TMAtomicOnceGetters.getImei();
    }

    public static String meid() {
        return TMAtomicOnceGetters.getMeid();
    }

    /**
     * Only the exact, case-sensitive key "android_id" is redirected. Any other key, null included,
     * is read from Settings.Secure unchanged.
     */
    public static String androidId(ContentResolver contentResolver, String name) {
        if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.Secure.getString(contentResolver, name);
        }
    }

    public static String deviceId(int slotId) {
        return TMAtomicOnceGetters.getDeviceId(slotId);
    }

    public static String imei(int slotId) {
        return TMAtomicOnceGetters.getImei(slotId);
    }

    public static String meid(int slotId) {
        return TMAtomicOnceGetters.getMeid(slotId);
    }

    /**
     * Always describes this app's own package, and the int is passed to getApplicationInfo as its
     * flags. The list holds one entry, or none when the lookup fails.
     */
    public static List<ApplicationInfo> getApplications(
            int flags) {
        List<ApplicationInfo> appInfos = new ArrayList<>();
        try {
            appInfos.add(
                    ContextHolder.getPackageManager()
                            .getApplicationInfo(
                                    ContextHolder.getContext().getPackageName(), flags));
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged, so callers get an empty list, never null.
            e.printStackTrace();
        }
        return appInfos;
    }

    /**
     * Same shape as getApplications: at most one PackageInfo, and only for this app.
     */
    public static List<PackageInfo> getPackages(
            int flags) {
        List<PackageInfo> pi = new ArrayList<>();
        try {
            pi.add(ContextHolder.getPackageManager().getPackageInfo(ContextHolder.getContext().getPackageName(),
                    flags));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getSN1() {
        return TMAtomicOnceGetters.getSN1();
    }

    public static String getSN2() {
        return TMAtomicOnceGetters.getSN2();
    }

    public static String getSN3() {
        return TMAtomicOnceGetters.getSN3();
    }


    /**
     * A new six-byte array is built on each call, so a caller that writes into it cannot change
     * what later callers see.
     */
    public static byte[] hardwareAddress() {
        return new byte[]{0, 0, 0, 0, 0, 0};
    }

    public static String macAddress() {
        return "00:00:00:00:00:00";
    }

    public static String networkOperator() {
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    public static String simOperator() {
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String simOperatorName() {
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String simSerialNumber() {
        return TMAtomicOnceGetters.getSimSerialNumber();
    }

    public static String subscriberId() {
        return TMAtomicOnceGetters.getSubscriberId();
    }

    /**
     * Unlike androidId, other keys are read from Settings.System, not Settings.Secure.
     */
    public static String systemId(ContentResolver resolver, String name) {
        if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.System.getString(resolver, name);
        }
    }
}
