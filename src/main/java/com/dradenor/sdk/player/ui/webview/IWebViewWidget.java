package com.dradenor.sdk.player.ui.webview;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * A player component that hosts a hybrid web view; the activity hands activity results to it.
 */
public interface IWebViewWidget {
    HybridWebView getWebView();
}
