package com.syronix.hybrid.plugin.call;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * A plug-in call made by a web page: it knows the page's web view.
 */
public class JSPluginCall implements PluginCall {
    private final String name;
    private final Activity activity;
    private final HybridWebView webView;

    public JSPluginCall(String name, Activity activity, HybridWebView webView) {
        this.name = name;
        this.activity = activity;
        this.webView = webView;
    }

    public HybridWebView getWebView() {
        return webView;
    }
}
