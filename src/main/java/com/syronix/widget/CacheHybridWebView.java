package com.syronix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.HybridWebView;

import webclient.ErrorPageListenerAdapter;

/**
 * The hybrid web view the app's pages host. It remembers the first url it loaded, whether the
 * current page has finished loading, and which container shows it.
 */
public class CacheHybridWebView extends HybridWebView {

    /** The first url this view loaded (null before any load). */
    public String firstUrl;
    private boolean pageLoadCompleted;
    private boolean x5Kit;
    private String containerName;
    private long containerCreateTime;
    private ErrorPageListenerAdapter errorPageListener;

    public CacheHybridWebView(Context context) {
        super(context);
    }

    public CacheHybridWebView(Context context, boolean isX5Kit) {
        super(context);
        this.x5Kit = isX5Kit;
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public boolean isPageLoadCompleted() {
        return pageLoadCompleted;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setContainerCreateTime(long containerCreateTime) {
        this.containerCreateTime = containerCreateTime;
    }

    /**
     * A second page listener that tracks load errors; it is told of every event after the page
     * status listener.
     */
    public void setErrorPageStatusListenerAdapter(ErrorPageListenerAdapter listener) {
        this.errorPageListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        rememberFirst(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, java.util.Map<String, String> headers) {
        rememberFirst(url);
        super.loadUrl(url, headers);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        rememberFirst(url);
        super.postUrl(url, postData);
    }

    private void rememberFirst(String url) {
        if (firstUrl == null && url != null && !url.startsWith("javascript:")) {
            firstUrl = url;
        }
    }

    @Override
    protected void onPageStarted(String url, Bitmap favicon) {
        pageLoadCompleted = false;
        super.onPageStarted(url, favicon);
        if (errorPageListener != null) {
            errorPageListener.onPageStarted(this, url, favicon);
        }
    }

    @Override
    protected void onPageFinished(String url) {
        pageLoadCompleted = true;
        super.onPageFinished(url);
        if (errorPageListener != null) {
            errorPageListener.onPageFinished(this, url);
        }
    }

    @Override
    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        if (errorPageListener != null) {
            errorPageListener.onReceivedError(this, errorCode, description, failingUrl);
        }
    }
}
