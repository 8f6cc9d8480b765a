package webhandler;

import android.app.Activity;

import com.syronix.widget.CacheHybridWebView;

import hostconfig.HostConfig;

/**
 * Applies a page's config to its screen once the web view exists (status bar, orientation,
 * screen-on).
 */
public interface WebHandler {
    void onWebViewReady(Activity activity, CacheHybridWebView webView, HostConfig config);
}
