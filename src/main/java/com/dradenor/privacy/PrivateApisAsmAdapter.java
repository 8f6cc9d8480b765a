package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PrivateApisAsmAdapter {

    /**
     * The receiver is ignored, so a TelephonyManager made for one subscription gets the same value
     * as any other.
     */
    public static String deviceId(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getDeviceId();
    }

    public static String imei(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getImei();
    }

    public static String meid(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getMeid();
    }

    /**
     * slotId is forwarded, but the receiver still plays no part.
     */
    public static String deviceId(TelephonyManager thiz, int slotId) {
        return TMAtomicOnceGetters.getDeviceId(slotId);
    }

    public static String imei(TelephonyManager thiz, int slotId) {
        return TMAtomicOnceGetters.getImei(slotId);
    }

    public static String meid(TelephonyManager thiz, int slotId) {
        return TMAtomicOnceGetters.getMeid(slotId);
    }

    /**
     * Only the exact key "android_id" is redirected. Other keys, and null, go to Settings.Secure
     * through the given resolver.
     */
    public static String androidId(ContentResolver contentResolver, String name) {
        if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.Secure.getString(contentResolver, name);
        }
    }

    /**
     * The PackageManager passed in is unused, because the lookup goes through ContextHolder and
     * always targets this app, with the int as flags. It returns one entry, or an empty list if
     * the package is not found.
     */
    public static List<ApplicationInfo> getApplications(PackageManager thiz,
                                                        int flags) {
        List<ApplicationInfo> appInfos = new ArrayList<>();
        try {
            appInfos.add(
                    ContextHolder.getPackageManager()
                            .getApplicationInfo(
                                    ContextHolder.getContext().getPackageName(), flags));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfos;
    }

    /**
     * At most one PackageInfo, always for this app, whichever PackageManager is passed.
     */
    public static List<PackageInfo> getPackages(PackageManager thiz,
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

    public static String getSN3() {
        return TMAtomicOnceGetters.getSN3();
    }


    /**
     * Every interface reports the same six zero bytes, in a fresh array each call.
     */
    public static byte[] hardwareAddress(NetworkInterface thiz) {
        return new byte[]{0, 0, 0, 0, 0, 0};
    }

    /**
     * A fixed 17-character colon form that does not depend on the WifiInfo passed.
     */
    public static String macAddress(WifiInfo thiz) {
        return "00:00:00:00:00:00";
    }

    public static String networkOperator(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    public static String simOperator(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String simOperatorName(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String simSerialNumber(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getSimSerialNumber();
    }

    public static String subscriberId(TelephonyManager thiz) {
        return TMAtomicOnceGetters.getSubscriberId();
    }

    /**
     * Keys other than "android_id" are read from Settings.System, not Settings.Secure.
     */
    public static String systemId(ContentResolver resolver, String name) {
        if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.System.getString(resolver, name);
        }
    }
}
