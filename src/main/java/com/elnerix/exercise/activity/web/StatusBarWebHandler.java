/*
 * Hybrid handler that adjusts the window and status bar of the hosting activity. After the base
 * web view setup, pages configured through `HybridWebParams` with `isHideStatus` 1 get
 * `LayoutHeightWatcher` attached. `applyStatusBar` makes the window translucent, applies layout
 * and display settings, and then picks the status bar text mode.
 */
package com.elnerix.exercise.activity.web;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Window;

import com.baidu.homework.common.utils.StatusBarHelper;
import com.syronix.widget.CacheHybridWebView;

import handler.BaseHybridHandler;
import hostconfig.HostConfig;
import layout.LayoutHeightWatcher;

public class StatusBarWebHandler extends BaseHybridHandler {
    @Override
    public void onWebViewReady(Activity activity, CacheHybridWebView mWebView, HostConfig config) {
        super.onWebViewReady(activity, mWebView, config);
        if (config instanceof HybridWebParams && ((HybridWebParams) config).isHideStatus == 1) {
            LayoutHeightWatcher.assistActivity(activity, true);
        }
    }

    @Override
    protected void applyStatusBar(Activity activity, HostConfig config) {
        Window window = activity.getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        applyLayout(activity, config);
        applyDisplay(activity, config);

        // Style 0 turns dark mode on and 1 turns it off. Any other value leaves the current mode
        // as it is.
        if (config.mStabarStyle == 0) {
            StatusBarHelper.enableDarkMode(activity);
        } else if (config.mStabarStyle == 1) {
            StatusBarHelper.disableDarkMode(activity);
        }
    }
}
