package com.dradenor.sdk.player.ui.webview;

import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.syronix.widget.CacheHybridWebView;

/**
 * A player component that hosts a hybrid web view; the activity hands activity results to it.
 * It is also told when its page's render process dies (see WebViewInitHelper.configureWebView).
 */
public interface IWebViewWidget extends WebViewInitHelper.IWebViewRenderCrash {
    CacheHybridWebView getWebView();

    /** Returns true when the component replaced the dead view itself. */
    @Override
    default boolean onRenderCrash(CacheHybridWebView webView) {
        return false;
    }
}
