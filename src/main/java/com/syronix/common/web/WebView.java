package com.syronix.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The hybrid layer's web view: the system WebView, seen through the small surface the app uses.
 * {@link #getView()} returns the view that actually draws the page (this one).
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view that renders the page; callers style it (background, long press) directly.
     */
    public View getView() {
        return this;
    }

    /**
     * The system web view behind this one (cookies, settings that need the platform type).
     */
    public android.webkit.WebView getSystemWebView() {
        return this;
    }
}
