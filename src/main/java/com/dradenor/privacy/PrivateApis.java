package com.dradenor.privacy;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Privacy-sensitive device reads, each guarded so that a missing service or permission gives an
 * empty answer instead of an exception.
 */
public final class PrivateApis {
    public static final String PROVIDER_UNKNOWN = "未知";
    public static final String PROVIDER_CMCC = "中国移动";
    public static final String PROVIDER_CUCC = "中国联通";
    public static final String PROVIDER_CTCC = "中国电信";

    private PrivateApis() {
    }

    /**
     * The system's ANDROID_ID: read once, only after the privacy policy was accepted
     * (TMAtomicOnceGetters); "" before that, on failure or without a context.
     */
    public static String getAndroidId(Context context) {
        return context == null ? "" : TMAtomicOnceGetters.getAndroidId();
    }

    /** The SIM's operator code (MCC+MNC, e.g. "46000"), or "" without a SIM or context. */
    public static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The SIM's operator as one of the names China Mobile / China Unicom / China Telecom, judged
     * by its operator code; "未知" (unknown) for anything else or no SIM.
     */
    public static String getProviderName(Context context) {
        String op = getSimOperator(context);
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return PROVIDER_CMCC;
            case "46001":
            case "46006":
            case "46009":
                return PROVIDER_CUCC;
            case "46003":
            case "46005":
            case "46011":
                return PROVIDER_CTCC;
            default:
                return PROVIDER_UNKNOWN;
        }
    }
}
