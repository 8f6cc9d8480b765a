package com.baidu.homework.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.callback.AppEnv;
import app.callback.NetConfig;

/**
 * Brings the web view's cookies for a page in line with the current login: the app's network
 * configuration writes (or expires) the session cookies for the page's host.
 */
public abstract class CookieUtils {

    public static void syncCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Throwable e) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }
        NetConfig config = AppEnv.getNetConfig();
        if (config != null) {
            config.saveToken(host);
        }
        try {
            CookieManager.getInstance().flush();
        } catch (Throwable ignored) {
            // no web view support on this device
        }
    }
}
