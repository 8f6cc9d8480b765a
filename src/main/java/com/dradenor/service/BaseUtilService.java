package com.dradenor.service;

import android.text.TextUtils;

import java.util.List;

import app.callback.AppEnv;
import app.callback.NetConfig;
import app.info.DelegatingAppInfo;

/**
 * Basic services the network layer asks for: request signing (done by the app's network
 * configuration), the device id (from the registered AppInfo) and safe mode (set when the app
 * starts in a reduced mode, e.g. after repeated crashes).
 */
public final class BaseUtilService {
    private static final BaseUtilService INSTANCE = new BaseUtilService();

    private volatile boolean safeMode;

    private BaseUtilService() {
    }

    public static BaseUtilService getInstance() {
        return INSTANCE;
    }

    public boolean isSafeMode() {
        return safeMode;
    }

    public String getDeviceId() {
        String id = null;
        try {
            id = DelegatingAppInfo.Companion.getAppInfo().getDeviceId();
        } catch (Throwable ignored) {
            // app info not set yet
        }
        return TextUtils.isEmpty(id) ? "" : id;
    }

    /** The signature of the request's "key=value" pairs; "" when no network configuration is set. */
    public String signParams(List list) {
        NetConfig config = AppEnv.getNetConfig();
        if (config == null || list == null) {
            return "";
        }
        String sign = config.signParams(list);
        return sign == null ? "" : sign;
    }
}
