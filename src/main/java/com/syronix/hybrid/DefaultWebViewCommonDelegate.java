package com.syronix.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.RenderProcessDetail;
import com.syronix.common.web.ResourceRequest;
import com.syronix.common.web.WebResponse;
import com.syronix.common.web.WebView;

import java.util.Collections;
import java.util.List;

/**
 * What every hybrid web view asks the app about its page: responses in place of the network,
 * links to other apps, downloads, file choosing, a crashed renderer. The app installs its own
 * subclass with {@link HybridWebView#setCommonDelegate}; this base answers as a plain web view.
 */
public class DefaultWebViewCommonDelegate {

    /** A response for the request, or null to load it from the network. */
    public WebResponse shouldInterceptRequest(HybridWebView webView, String url) {
        return null;
    }

    public WebResponse shouldInterceptRequest(WebView webView, ResourceRequest request) {
        if (request == null || request.getUrl() == null || !(webView instanceof HybridWebView)) {
            return null;
        }
        return shouldInterceptRequest((HybridWebView) webView, request.getUrl().toString());
    }

    /** @return true when the crash was handled (the app goes on) */
    public boolean handleRenderProcessGone(WebView view, RenderProcessDetail detail) {
        return false;
    }

    public void onLoadResource(WebView view, String url) {
    }

    /** Opens another app for a link; @return true when it was started. */
    public boolean onLoadingDeepLink(Context context, List webURLs, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public void onWebDownloadStart(HybridWebView view, String url, String userAgent, String contentDisposition,
                                   String mimetype, long contentLength) {
    }

    /**
     * A link that is not a web page (an app's scheme): opened in the app that handles it.
     * @return true when the navigation was taken over
     */
    public boolean shouldOverrideCustomUrlLoading(String url, Context context, HybridWebView.UrlRequest request, HybridWebView view) {
        if (url == null || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            return onLoadingDeepLink(context, Collections.singletonList(url), intent);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * A page's {@code <input type=file>}: @return true when the app shows its own chooser (and
     * answers through {@link HybridWebView#handleOnActivityResult}).
     */
    public boolean showWebChooseDialog(HybridWebView view, String[] acceptType) {
        return false;
    }
}
