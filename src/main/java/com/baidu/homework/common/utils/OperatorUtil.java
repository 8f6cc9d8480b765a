package com.baidu.homework.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.callback.AppEnv;

/**
 * The mobile operator of the SIM (MCC+MNC, e.g. "46000"), or "" without a SIM.
 */
public abstract class OperatorUtil {

    public static String getOperatorId() {
        Context context = AppEnv.getApplication();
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
}
