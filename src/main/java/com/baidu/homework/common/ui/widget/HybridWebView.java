package com.baidu.homework.common.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.common.web.RenderProcessDetail;
import com.syronix.common.web.ResourceRequest;
import com.syronix.common.web.WebResponse;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web view whose page calls native functions by name. The page's bridge
 * ({@code window.ZybHybrid.postMessage(action, paramsJson, callbackName)}, or a
 * {@code zybhybrid://action?data=json&callback=name} navigation) reaches {@link #handleAction}, which
 * runs the action registered on this view or hands the call to the {@link ActionListener}s. The
 * action answers through a {@link WebActionCallback}, which calls the page's callback function.
 */
public class HybridWebView extends WebView {

    public static final String BRIDGE_NAME = "ZybHybrid";
    public static final String BRIDGE_SCHEME = "zybhybrid";
    /** Cost above which an action's run time is reported. */
    private static final long SLOW_ACTION_MS = 200;
    /** Request code of the app's chooser for a page's {@code <input type=file>}. */
    public static final int REQUEST_CODE_OPENFILECHOOSER = 0x3C01;
    private static volatile DefaultWebViewCommonDelegate commonDelegate = new DefaultWebViewCommonDelegate();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ActionListener> actionListeners = new ArrayList<>();
    private final Map<String, WebAction> registeredActions = new HashMap<>();
    private final List<WebAction> activityResultActions = new ArrayList<>();
    private final HybridActionCostReporter costReporter = new HybridActionCostReporter();
    private PageStatusListener pageStatusListener;
    private RenderProcessListener renderProcessListener;
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;
    private boolean hasUnknownRequest;
    private final List<String> blackList = new ArrayList<>();
    private ValueCallback<Uri[]> fileChooserCallback;
    /** Where the camera the chooser opened writes its photo (it answers OK with no data). */
    private Uri captureOutput;
    private boolean webViewDestroyed;

    public HybridWebView(Context context) {
        super(context);
        initWebView();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * Sets the view up (script, storage, the page bridge); subclasses add their own setup after it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        app.config.BaseWebConfig config = app.config.BaseWebConfig.getInstance();
        if (config != null && !TextUtils.isEmpty(config.getUserAgent())) {
            // The app's marks (screen size, tablet...) follow the platform's user agent.
            getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + config.getUserAgent());
        }
        super.setWebViewClient(new PageClient());
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                commonDelegate.onWebDownloadStart(this, url, userAgent, contentDisposition, mimetype, contentLength));
    }

    /**
     * The app's answers for every hybrid web view (request interception, app links, downloads,
     * file choosing, renderer crashes); installed once at the app's start.
     */
    public static void setCommonDelegate(DefaultWebViewCommonDelegate delegate) {
        commonDelegate = delegate == null ? new DefaultWebViewCommonDelegate() : delegate;
    }

    /** A navigation the page asked for. */
    public static final class UrlRequest {
        public final String url;

        public UrlRequest(String url) {
            this.url = url;
        }
    }

    /** The first page this view loaded (CacheHybridWebView remembers it; here the current page's original url). */
    public String getFirstUrl() {
        return getOriginalUrl();
    }

    /** Url patterns (regular expressions) whose requests get an empty answer. */
    public List<String> getBlackList() {
        return blackList;
    }

    public boolean getDomainMontorEnabled() {
        return domainMonitorEnabled;
    }

    /** Marks that the page loaded something from a host the app does not know. */
    public void setHasUnknownRequest(boolean hasUnknownRequest) {
        this.hasUnknownRequest = hasUnknownRequest;
    }

    /**
     * A page's {@code <input type=file>}: the app's chooser answers through
     * {@link #handleOnActivityResult}; without one the page's request is cancelled.
     * @return true (the request is taken)
     */
    public boolean openFileChooser(ValueCallback<Uri[]> callback, String[] acceptTypes) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = callback;
        if (!commonDelegate.showWebChooseDialog(this, acceptTypes)) {
            handleOnActivityResult(REQUEST_CODE_OPENFILECHOOSER, Activity.RESULT_CANCELED, null);
        }
        return true;
    }

    /** Hands the chooser's result (the picked files, or none) to the page. */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_OPENFILECHOOSER || fileChooserCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = fileChooserCallback;
        fileChooserCallback = null;
        Uri capture = captureOutput;
        captureOutput = null;
        Uri[] files = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                files = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < files.length; i++) {
                    files[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                files = new Uri[]{data.getData()};
            }
        }
        if (files == null && resultCode == Activity.RESULT_OK && capture != null) {
            files = new Uri[]{capture};
        }
        callback.onReceiveValue(files);
    }

    /** The file the chooser's camera writes to: the page gets it when the camera answers OK. */
    public void setCaptureOutput(Uri output) {
        captureOutput = output;
    }

    /**
     * The page's answer channel for one call. {@code call} runs the page's callback function with
     * the JSON; a call made without a callback name, or with one that is not a plain name
     * (identifiers joined by dots), answers nothing.
     */
    public static class WebActionCallback {
        private final HybridWebView webView;
        private final String callbackName;

        public WebActionCallback(HybridWebView webView, String callbackName) {
            this.webView = webView;
            this.callbackName = callbackName;
        }

        public void call(String json) {
            if (webView == null || TextUtils.isEmpty(callbackName) || !callbackName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                return;
            }
            String arg = TextUtils.isEmpty(json) ? "" : json;
            webView.runOnMain(() -> webView.evaluateJavascript("javascript:if(window&&window."
                    + callbackName + "){window." + callbackName + "(" + arg + ");}", null));
        }

        public void call(JSONObject json) {
            call(json == null ? null : json.toString());
        }

        public HybridWebView getWebview() {
            return webView;
        }
    }

    /**
     * Receives every action call that no action registered on the view handles.
     */
    public interface ActionListener {
        void onAction(String action, JSONObject params, WebActionCallback callback);
    }

    /**
     * Page load events; override what is needed.
     */
    public static class PageStatusListener {
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView webView, String url) {
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }
    }

    public static class PageStatusAdapter extends PageStatusListener {
    }

    public interface RenderProcessListener {
        boolean onRenderProcessGone(WebView webView, RenderProcessDetail detail);
    }

    public void addActionListener(ActionListener listener) {
        if (listener != null && !actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    /**
     * Registers an action on this view only; it wins over the app's action maps.
     */
    public void registerHereditrayAction(String name, WebAction action) {
        if (!TextUtils.isEmpty(name) && action != null) {
            registeredActions.put(name, action);
        }
    }

    public WebAction getRegisteredAction(String name) {
        return name == null ? null : registeredActions.get(name);
    }

    /**
     * 1: the hybrid layer's own actions (modifyTitleText) are registered on this view.
     */
    public void useHybridCoreAction(int enable) {
        if (enable == 1) {
            registerHereditrayAction("modifyTitleText", new com.syronix.action.core.CoreModifyPageTitleAction());
        } else {
            registeredActions.remove("modifyTitleText");
        }
    }

    /**
     * Logs the host of every page the view navigates to.
     */
    public void setDomainMonitorEnabled(boolean enabled) {
        this.domainMonitorEnabled = enabled;
    }

    /**
     * Refuses navigations to anything but web pages (http, https, about, data, file, javascript),
     * e.g. app-launching schemes.
     */
    public void setDomainBlockerEnabled(boolean enabled) {
        this.domainBlockerEnabled = enabled;
    }

    private boolean blockNavigation(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        if (domainMonitorEnabled) {
            android.util.Log.d("HybridWebView", "navigate " + uri.getScheme() + "://" + uri.getHost());
        }
        if (!domainBlockerEnabled) {
            return false;
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        switch (scheme) {
            case "http":
            case "https":
            case "about":
            case "data":
            case "file":
            case "javascript":
                return false;
            default:
                return true;
        }
    }

    public void setPageStatusListener(PageStatusListener listener) {
        this.pageStatusListener = listener;
    }

    public void setRenderProcessListener(RenderProcessListener listener) {
        this.renderProcessListener = listener;
    }

    public void addActivityResultAction(WebAction action) {
        if (action != null && !activityResultActions.contains(action)) {
            // A page's new call of an action takes the place of its earlier one (one result each).
            activityResultActions.removeIf(earlier -> earlier.getClass() == action.getClass());
            activityResultActions.add(action);
        }
    }

    public List<WebAction> allActivityResultActions() {
        return activityResultActions;
    }

    /**
     * Hands an activity result to every action that waits for one.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        handleOnActivityResult(requestCode, resultCode, data);
        for (WebAction action : new ArrayList<>(activityResultActions)) {
            action.onActivityResult(activity, this, requestCode, resultCode, data);
        }
    }

    public boolean isWebViewDestroyed() {
        return webViewDestroyed;
    }

    @Override
    public void destroy() {
        webViewDestroyed = true;
        super.destroy();
    }

    /**
     * Drops the view's actions and listeners and destroys it (taken out of its parent).
     */
    public void release() {
        actionListeners.clear();
        registeredActions.clear();
        activityResultActions.clear();
        pageStatusListener = null;
        renderProcessListener = null;
        com.baidu.homework.common.utils.WebViewUtils.destroy(this);
    }

    /**
     * Runs one call from the page: the action registered on this view, else the listeners.
     * Parameters that are not JSON arrive as an empty object.
     */
    public void handleAction(String action, String paramsJson, String callbackName) {
        JSONObject params;
        try {
            params = TextUtils.isEmpty(paramsJson) ? new JSONObject() : new JSONObject(paramsJson);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        handleAction(action, params, callbackName);
    }

    public void handleAction(String action, JSONObject params, String callbackName) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        WebActionCallback callback = new WebActionCallback(this, callbackName);
        long start = SystemClock.elapsedRealtime();
        boolean handled = false;
        WebAction own = registeredActions.get(action);
        if (own != null) {
            handled = true;
            if (own.isNeedOnActiviyResult) {
                addActivityResultAction(own);
            }
            try {
                own.onAction(findActivity(), params, callback);
            } catch (JSONException e) {
                activityResultActions.remove(own);
            }
        } else {
            for (ActionListener listener : new ArrayList<>(actionListeners)) {
                handled = true;
                listener.onAction(action, params, callback);
            }
        }
        long cost = SystemClock.elapsedRealtime() - start;
        if (cost > SLOW_ACTION_MS) {
            costReporter.reportActionCost(getUrl(), handled, action, cost);
        }
    }

    /**
     * The activity this view is shown in, or null.
     */
    public Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Handles a bridge navigation ({@code zybhybrid://action?data=...&callback=...}).
     * @return true when the url was a bridge call
     */
    protected boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(BRIDGE_SCHEME + "://")) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        handleAction(uri.getHost(), uri.getQueryParameter("data"), uri.getQueryParameter("callback"));
        return true;
    }

    protected void onPageStarted(String url, Bitmap favicon) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageStarted(this, url, favicon);
        }
    }

    protected void onPageFinished(String url) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageFinished(this, url);
        }
    }

    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        if (pageStatusListener != null) {
            pageStatusListener.onReceivedError(this, errorCode, description, failingUrl);
        }
    }

    /**
     * Lets subclasses take over a navigation before the bridge check.
     */
    protected boolean shouldOverrideUrl(String url) {
        return false;
    }

    private class Bridge {
        @JavascriptInterface
        public void postMessage(final String action, final String params, final String callback) {
            runOnMain(() -> handleAction(action, params, callback));
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return handleBridgeUrl(url) || shouldOverrideUrl(url) || openLocal(url) || blockNavigation(url) || openApp(url);
        }

        /** The app's own schemes stay in this view: a zyb: route loads its web address here. */
        private boolean openLocal(String url) {
            app.config.BaseWebConfig config = app.config.BaseWebConfig.getInstance();
            if (config == null || !config.isLocalScheme(Uri.parse(url).getScheme())) {
                return false;
            }
            String page = com.syronix.router.RouterManager.instance().queryRouteBy(url);
            if (page != null && page.matches("(?i)https?://.*")) {
                loadUrl(page);
            }
            return true;
        }

        private boolean openApp(String url) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || scheme.matches("(?i)https?|about|data|file|javascript")) {
                return false;
            }
            return commonDelegate.shouldOverrideCustomUrlLoading(url, getContext(), new UrlRequest(url), HybridWebView.this);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, final WebResourceRequest request) {
            WebResponse response = commonDelegate.shouldInterceptRequest(HybridWebView.this, new ResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }
            });
            return response == null ? null : response.toWebResourceResponse();
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            commonDelegate.onLoadResource(HybridWebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            HybridWebView.this.onPageStarted(url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            HybridWebView.this.onPageFinished(url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            HybridWebView.this.onReceivedError(errorCode, description, failingUrl);
        }

        @Override
        public boolean onRenderProcessGone(android.webkit.WebView view, final RenderProcessGoneDetail detail) {
            RenderProcessDetail gone = new RenderProcessDetail() {
                @Override
                public boolean didCrash() {
                    return detail != null && detail.didCrash();
                }
            };
            if (renderProcessListener != null && renderProcessListener.onRenderProcessGone(HybridWebView.this, gone)) {
                return true;
            }
            return commonDelegate.handleRenderProcessGone(HybridWebView.this, gone);
        }
    }
}
