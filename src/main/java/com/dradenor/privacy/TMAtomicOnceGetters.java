package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

/**
 * The device identifiers that PrivateApisAdapter and PrivateApisAsmAdapter hand out in place of
 * the system calls: each is read from the system at most once per process, and only after the
 * user accepted the privacy policy (ContextHolder.isInitUserPrivacy); before that, or when the
 * read fails (no service, no permission), the answer is "" and nothing is kept.
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public final class TMAtomicOnceGetters {
    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<>();

    private TMAtomicOnceGetters() {
    }

    private static String once(String key, Callable<String> read) {
        String value = VALUES.get(key);
        if (value != null) {
            return value;
        }
        if (!ContextHolder.isInitUserPrivacy() || ContextHolder.getContext() == null) {
            return "";
        }
        try {
            value = read.call();
        } catch (Throwable e) {
            return "";
        }
        if (value == null) {
            value = "";
        }
        String earlier = VALUES.putIfAbsent(key, value);
        return earlier != null ? earlier : value;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getAndroidId() {
        return once("androidId", () -> Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceId() {
        return once("deviceId", () -> telephony().getDeviceId());
    }

    public static String getDeviceId(int slotId) {
        return once("deviceId" + slotId, () -> telephony().getDeviceId(slotId));
    }

    public static String getImei() {
        return once("imei", () -> telephony().getImei());
    }

    public static String getImei(int slotId) {
        return once("imei" + slotId, () -> telephony().getImei(slotId));
    }

    public static String getMeid() {
        return once("meid", () -> telephony().getMeid());
    }

    public static String getMeid(int slotId) {
        return once("meid" + slotId, () -> telephony().getMeid(slotId));
    }

    /** The serial number as the Build.SERIAL field gives it. */
    public static String getSN1() {
        return once("sn1", () -> Build.SERIAL);
    }

    /** The serial number through Build.getSerial(). */
    public static String getSN2() {
        return once("sn2", Build::getSerial);
    }

    /** The serial number as the system property ro.serialno. */
    public static String getSN3() {
        return once("sn3", () -> (String) Class.forName("android.os.SystemProperties")
                .getMethod("get", String.class).invoke(null, "ro.serialno"));
    }

    public static String getNetworkOperator() {
        return once("networkOperator", () -> telephony().getNetworkOperator());
    }

    public static String getSimOperator() {
        return once("simOperator", () -> telephony().getSimOperator());
    }

    public static String getSimOperatorName() {
        return once("simOperatorName", () -> telephony().getSimOperatorName());
    }

    public static String getSimSerialNumber() {
        return once("simSerialNumber", () -> telephony().getSimSerialNumber());
    }

    public static String getSubscriberId() {
        return once("subscriberId", () -> telephony().getSubscriberId());
    }
}
