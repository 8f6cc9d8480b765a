/*
 * Prepares hybrid web views for the player UI. configureWebView turns off scroll bars, haptic
 * feedback, long press and overscroll. It routes page actions to WebAction handlers found through
 * HybridActionManager and hands page errors and page finishes to ViewUtil. When a callback is
 * given, it also reports renderer crashes. setupWebView is the same setup without a crash
 * callback. recreateWebView replaces a view with a fresh one in the same parent, and
 * setTransparentBackground clears the background.
 */
package com.dradenor.sdk.player.ui.component.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.WebViewUtils;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.RenderProcessDetail;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewInitHelper {
    /**
     * Called only when the render process went away through a crash; its return value becomes the
     * render listener's result.
     */
    public interface IWebViewRenderCrash {
        boolean onRenderCrash(CacheHybridWebView webView);
    }

    /**
     * Only a view that has a parent is replaced: the old one is destroyed and a new one is added
     * to that parent with the old layout params. A detached view is returned unchanged and is not
     * destroyed. Callers must keep the returned reference.
     */
    public static LifeCycleCacheHybridWebView recreateWebView(LifeCycleCacheHybridWebView webView) {
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ViewGroup view = (ViewGroup) parent;
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            WebViewUtils.destroy(webView);
            view.addView(webView = new LifeCycleCacheHybridWebView(view.getContext()), layoutParams);
        }
        return webView;
    }

    public static void setupWebView(ZybBaseActivity activity, CacheHybridWebView webView) {
        configureWebView(activity, webView, null);
    }

    public static void configureWebView(ZybBaseActivity activity, CacheHybridWebView webView,
                                         IWebViewRenderCrash callback) {
        // A null view gets no setup at all.
        if (webView == null) {
            return;
        }
        webView.setHorizontalScrollBarEnabled(false);

        webView.setHapticFeedbackEnabled(false);

        // Any Throwable from reaching the inner view skips only these two settings; the rest of
        // the setup still runs.
        try {
            webView.getView().setLongClickable(false);
            webView.getView().setHapticFeedbackEnabled(false);
        } catch (Throwable e){
            // 忽略获取内部 View 时的异常
        }
        webView.setVerticalScrollBarEnabled(false);

        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, HybridWebView.WebActionCallback webActionCallback) {
                // The action is looked up by name with a null first argument. An unknown name is
                // ignored, so the page's callback is never invoked.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(null, action);
                if(webAction != null) {
                    // The action is registered before onAction runs. If onAction throws
                    // JSONException, the registration is removed again, so a failed action is not
                    // left in the view's result actions.
                    if(webAction.isNeedOnActiviyResult)
                    {
                        webView.addActivityResultAction(webAction);
                    }
                    try
                    {
                        webAction.onAction(activity, params, webActionCallback);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        webView.allActivityResultActions().remove(webAction);
                    }
                }
            }
        });
        // Page start does nothing. Error and finish keep the adapter's own handling first and then
        // pass the view to ViewUtil.
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                ViewUtil.handlePageError(webView);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ViewUtil.handlePageFinished(webView);
            }
        });
        if (callback != null) {
            // Installed only when a callback exists. A renderer exit with no detail, or one that
            // was not a crash, returns false; a crash returns whatever the callback returns.
            webView.setRenderProcessListener(new HybridWebView.RenderProcessListener() {
                @Override
                public boolean onRenderProcessGone(WebView webView, RenderProcessDetail detail) {
                    if (webView != null && detail != null && detail.didCrash()) {
                        return callback.onRenderCrash((CacheHybridWebView) webView);
                    }
                    return false;
                }
            });
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Sets a transparent color and also sets the alpha of the resulting background drawable to
     * zero; a null view is ignored.
     */
    public static void setTransparentBackground(CacheHybridWebView webView) {
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
    }

}
