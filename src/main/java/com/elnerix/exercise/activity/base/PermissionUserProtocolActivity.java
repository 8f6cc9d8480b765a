/*
 * Shows a web page whose URL arrives as an intent extra. The page sits in a WebView under a title
 * bar that mirrors the page title, and the bar's left button acts as back. onCreate sets up the
 * status bar first, then inflates the layout, reads the URL and calls initWebView, which caches
 * the WebView and title bar in fields the other methods share. The page is told of pauses through
 * a script call, and onDestroy tears the WebView down.
 */
package com.elnerix.exercise.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.StatusBarHelper;
import com.syronix.design.title.CommonTitleBar;
import com.brivolix.framework.utlis.StatusBarUtils;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import theme.ColorRes;

public class PermissionUserProtocolActivity extends FragmentActivity implements CommonTitleBar.OnTitleBarClickListener {
    private WebView webView;
    private CommonTitleBar titleBar;
    private String protocolUrl = "";

    /**
     * The extra key must match the one onCreate reads back. A null URL is carried as is and later
     * leaves the page blank.
     */
    public static Intent createIntent(Context context, String protocolUrl) {
        Intent intent = new Intent(context, PermissionUserProtocolActivity.class);
        intent.putExtra("INPUT_PROTOCOL_URL", protocolUrl);
        return intent;
    }

    /**
     * 设置页面状态栏颜色，状态栏颜色为null，则不会改变
     */
    protected void applyStatusBar() {
        // Nothing changes for a window with the fullscreen flag, nor when the colour resolves to
        // null.
        if (!isFullScreen()) {
            Integer statusBarColor = this.getStatusBarColor();
            if (statusBarColor != null) {
                // When dark mode cannot be enabled, the colour falls back to transparent and is
                // stored in the field. Later getStatusBarColor calls then return transparent
                // instead of the default resource.
                if (!StatusBarHelper.enableDarkMode(this)) {
                    statusBarColor = Color.TRANSPARENT;
                    this.statusBarColor = statusBarColor;
                }
                StatusBarHelper.setStatusBarColor(this, statusBarColor);
            }
        }
    }

    /**
     * 页面是否开启沉浸式状态栏
     */
    protected boolean enableImmersive() {
        // This always returns true once the bar is made transparent, so onCreate always goes on to
        // applyStatusBar.
        StatusBarHelper.setTransparentStatusBar(this);
        return true;
    }

    protected Integer statusBarColor;

    /**
     * 页面状态栏颜色，未设置时使用默认颜色
     */
    public final Integer getStatusBarColor() {
        if (statusBarColor == null) {
            return getDefaultStatusBarColor();
        }
        return statusBarColor;
    }

    /**
     * 页面默认状态栏颜色
     */
    protected Integer getDefaultStatusBarColor() {
        return getResources().getColor(ColorRes.status_bar_default);
    }

    public CommonTitleBar getTitleBar() {
        // The view is looked up on every call; initWebView keeps the result in titleBar for the
        // other methods.
        return findViewById(ViewIds.title_bar);
    }

    public void setTitleLineVisible(boolean visible) {
        if (titleBar == null) {
            return;
        }
        titleBar.getLineView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate and before any content view is set.
        if (enableImmersive()) {
            applyStatusBar();
        }
        super.onCreate(savedInstanceState);
        StatusBarUtils.setupStatusBar(this);
        setContentView(LayoutIds.activity_permission_protocol);
        protocolUrl = getIntent().getStringExtra("INPUT_PROTOCOL_URL");
        initWebView();
    }

    private void initWebView() {
        webView = findViewById(ViewIds.protocol_webview);
        titleBar = getTitleBar();
        titleBar.setTitleBarClickListener(this);
        setTitleLineVisible(true);
        // JavaScript and DOM storage are enabled for the page, while password saving and all three
        // file-access settings are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title keeps the current text. setTitleText relies on titleBar, which is
                // assigned earlier in this method.
                if (title != null) {
                    setTitleText(title);
                }
            }
        });
        if (!TextUtils.isEmpty(protocolUrl)) {
            webView.loadUrl(protocolUrl);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            destroyWebView();
        }
        super.onDestroy();
    }

    private void destroyWebView() {
        if (webView != null) {
            // Teardown only happens on the main thread. On any other thread nothing is done and
            // the field stays set.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    // The blank page replaces the loaded one before loading stops and queued
                    // handler messages are dropped.
                    webView.loadUrl("about:blank");
                    webView.stopLoading();
                    if (webView.getHandler() != null) {
                        webView.getHandler().removeCallbacksAndMessages(null);
                    }
                    ViewParent parent = webView.getParent();
                    // The view is detached from its parent before destroy, as WebView requires.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(webView);
                    }
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    webView.setTag(null);
                    webView.clearHistory();
                    webView.destroy();
                    // Clearing the field makes the null checks in onPause and onResume skip the
                    // destroyed view.
                    webView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // The script calls the page's fePagePause only if the page defines it. The trailing
            // void(0) keeps the javascript: URL from replacing the document with a result.
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onTitleBarClick(View v, int buttonPosition) {
        switch (buttonPosition) {
            case CommonTitleBar.LEFT_BUTTON:
                onLeftButtonClicked(v);
                break;
            default:
                break;
        }
    }

    public void setTitleText(String title) {
        TextView titleText = titleBar.getTitleTextView();
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
