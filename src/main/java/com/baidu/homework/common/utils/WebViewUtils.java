package com.baidu.homework.common.utils;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Tearing down web views: clear stops a page and wipes its content and history; destroy also
 * takes the view out of its parent and releases it.
 */
public abstract class WebViewUtils {

    public static void clear(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
        } catch (Throwable ignored) {
            // a dead render process may refuse these calls
        }
    }

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        clear(webView);
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        try {
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable ignored) {
            // already destroyed
        }
    }
}
