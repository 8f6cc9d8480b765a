package com.elnerix.exercise.activity.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.elnerix.exercise.base.BaseApplication;

/**
 * Process-wide web view setup, done once before the first web page: cookies are accepted, and in
 * QA / debug builds pages can be inspected.
 */
public final class WebEnvironment {

    private static boolean initialized;

    private WebEnvironment() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        try {
            CookieManager.getInstance().setAcceptCookie(true);
            if (BaseApplication.isQaOrDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Throwable e) {
            // no web view provider on this device; pages will show their own error
            initialized = false;
        }
    }
}
