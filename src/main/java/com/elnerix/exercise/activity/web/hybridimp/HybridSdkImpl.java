/*
 * Customises the hybrid WebView's delegate. It intercepts resource requests to serve local fonts,
 * cache-folder files, host resources and media files. It also turns app deep-link schemes into
 * activities, closes the page on a payment URL, and blocks pattern-listed and third-party requests
 * on pages opened from one host. It further handles renderer crashes, deep links, downloads, file
 * choosers and unknown-domain logging. The ResourceRequest overload tries a font first and then
 * falls back to the String overload, which checks its cases in a fixed order where the first match
 * wins.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.base.WebFileChooser;
import com.elnerix.exercise.common.utils.DeepLinkUtils;
import com.elnerix.exercise.common.utils.DownloadUtils;
import com.syronix.common.web.RenderProcessDetail;
import com.syronix.common.web.WebView;
import com.syronix.common.web.ResourceRequest;
import com.syronix.common.web.WebResponse;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;

import logging.Logger;

import app.callback.AppEnv;
import app.stats.EventTracker;
import app.ui.ToastUtil;
import resource.HostResourceProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog2.ToastUtils;

public class HybridSdkImpl extends DefaultWebViewCommonDelegate {
    private Logger logger = Logger.getLogger("HybridSdkImpl");

    /**
     * Keys (activity class name plus hashCode) of activities that have shown the render-error
     * dialog. An entry is added after the dialog shows and removed when that activity is
     * destroyed, so each live activity instance gets at most one dialog.
     */
    final List shownErrorKeys = new ArrayList();

    @Override
    public WebResponse shouldInterceptRequest(HybridWebView webView, String url) {
        WebResponse webResourceResponse = null;
        try {
            // A font located by HostResourceProvider wins over every other rule; an exception here
            // is only logged, and the remaining checks still run.
            webResourceResponse = loadFontResponse(url);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        } catch (Exception e) {
            logger.error("getWebResourceResponse error: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("zybliveprotocol://")) {
            url = url.replace("zybliveprotocol://", "file://");
            String path = Uri.parse(url).getPath();
            File file = new File(path);
            // Missing files, and anything that resolves outside the cache folder (such as a path
            // whose .. segments climb out), get a 404 instead of being streamed.
            if (!file.exists() || !isInCacheDir(webView.getContext(), file)) {
                WebResponse webResponse = new WebResponse();
                webResponse.setStatusCodeAndReasonPhrase(404, "dataError");
                return webResponse;
            }
            try {
                // The MIME type is taken from the extension; an unknown extension leaves it null.
                String extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromUrl);
                return new WebResponse(mimeType, "UTF-8", new FileInputStream(file));
            } catch (FileNotFoundException e) {
                // If the file cannot be opened after the exists check, the request falls through
                // to the later rules.
                e.printStackTrace();
            }
        }
        // Only URLs starting with neither http nor file reach this block. This prefix test is
        // case-sensitive, while the deep-link test below lowercases the URL.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("file")) {
            // App deep-link schemes open as a browsable VIEW intent, and the hosting activity
            // closes without animation. The WebView gets an empty text response either way, even
            // when startActivity throws.
            if (url.toLowerCase().startsWith("fudao://") || url.toLowerCase().startsWith("homework://") || url.toLowerCase().startsWith("airclass://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    webView.getContext().startActivity(intent);
                    if (webView.getContext() instanceof Activity) {
                        ((Activity) webView.getContext()).finish();
                        ((Activity) webView.getContext()).overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                }
                return emptyResponse();
            }
            if (url.startsWith("zybhost://")) {
                // Font URLs first try the app's res/font folder; when that yields null, the
                // generic host-resource lookup still runs.
                if (url.startsWith("zybhost://font/") && (webResourceResponse = getResFontResponse(webView.getContext(), url)) != null) {
                    return webResourceResponse;
                }
                WebResponse response = HostResourceProvider.getResponse(url);
                // A null response from the provider falls through to the payment and blacklist
                // checks.
                if (response != null) {
                    return response;
                }
            } else if (url.startsWith("zybfile://")) {
                try {
                    String path = Uri.parse(url).getPath();
                    File file = new File(path);
                    logger.info("file: " + file.getAbsolutePath() + " " + file.exists());
                    String name = file.getName();
                    // The text after the last dot decides the type, e.g. clip.MP4 gives mp4 and
                    // video/mp4. A name without a dot uses the whole name, since lastIndexOf
                    // returns -1 and the substring starts at 0.
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
                    // Only image and video types are served; anything else gets a 404.
                    if (mime == null || !(mime.startsWith("image/") || mime.startsWith("video/"))) {
                        WebResponse webResponse = new WebResponse();
                        webResponse.setStatusCodeAndReasonPhrase(404, "dataError");
                        return webResponse;
                    }
                    // The declared type is simplified: URLs ending in .mp4 (case-sensitive) are
                    // sent as video/mp4, and every other accepted file as image/jpg, whatever its
                    // real format.
                    WebResponse fileResponse = new WebResponse(url.endsWith(".mp4") ? "video/mp4" : "image/jpg", "UTF-8", new FileInputStream(file));
                    HashMap hashMap = new HashMap();
                    // The wildcard CORS header lets pages from any origin read the stream.
                    hashMap.put("Access-Control-Allow-Origin", "*");
                    fileResponse.setResponseHeaders(hashMap);
                    return fileResponse;
                } catch (Exception e) {
                    // Errors such as a missing file fall through to the later rules.
                    e.printStackTrace();
                }
            }
        }
        // Any URL containing the payment path closes the hosting activity without animation and
        // gets an empty body.
        if (!TextUtils.isEmpty(url) && url.contains("www.homework-host.example/netpay")) {
            try {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                    ((Activity) webView.getContext()).overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
            }
            return emptyResponse();
        }
        // Each blacklist entry is a regular expression that must match the whole URL, as
        // String.matches requires. An invalid pattern is skipped. A match returns a response with
        // an empty type and a null stream.
        List<String> blacklist = webView.getBlackList();
        if (blacklist != null && !blacklist.isEmpty()) {
            int size = blacklist.size();
            for (int i = 0; i < size; i++) {
                try {
                    if (!TextUtils.isEmpty(url) && url.matches(blacklist.get(i))) {
                        return new WebResponse("", "", null);
                    }
                } catch (Exception e) {

                }
            }
        }
        String firstUrl = webView.getFirstUrl();
        // The final filter applies only when the page's first URL contains the hard-coded host.
        // Null (a normal load) is returned for other pages, for the first URL itself, and for URLs
        // on that host or on the other listed hosts.
        if (firstUrl == null || !firstUrl.contains("leleketang.com") || firstUrl.equals(url) || url.contains("leleketang.com") || url.contains("hm.baidu.com") || url.contains("bpc.baidu.com") || url.contains("searchbox.baidu.com")) {
            return null;
        }
        try {
            String path = new URL(url).getPath();
            // Image paths are matched by extension, case-sensitively, so .PNG gets the empty body
            // rather than the placeholder.
            if (path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp")) {
                // 1x1 GIF placeholder for image requests
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT));
                return new WebResponse("image/gif", "UTF-8", byteArrayInputStream);
            }
            // Other requests to foreign hosts get an empty, typeless body.
            return new WebResponse("", "", new ByteArrayInputStream(new byte[0]));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A URL that java.net.URL cannot parse, such as one with a scheme it does not know, is
            // left to the WebView.
            return null;
        }
    }

    @Override
    public WebResponse shouldInterceptRequest(WebView webView, ResourceRequest request) {
        // The font lookup uses only the URL path; a failure is logged and does not stop the
        // fallback.
        try {
            if (request != null && request.getUrl() != null) {
                WebResponse webResourceResponse = loadFontResponse(request.getUrl().getPath());
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
        } catch (Exception e) {
            logger.error("getWebResourceResponse by request error: " + e.getMessage());
        }
        if (request != null && request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString())) {
            // The cast requires the view to be a HybridWebView. The full URL then goes through the
            // String overload, which tries the font lookup again on the whole string.
            return shouldInterceptRequest((HybridWebView) webView, request.getUrl().toString());
        }
        return null;
    }

    /**
     * 从res/font加载字体文件
     */
    private WebResponse getResFontResponse(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                String fileName = url.replace("zybhost://font/", "");
                if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".ttf")) {
                    String resourceName = fileName.substring(0, fileName.lastIndexOf('.'));
                    Resources resources = context.getResources();
                    int resId = resources.getIdentifier(resourceName, "font", context.getPackageName());
                    // getIdentifier returns 0 when no resource of that name and type exists.
                    if (resId == 0) {
                        logger.warn("getResFontWebResourceResponse: font resource not found in res/font - " + resourceName);
                        return null;
                    }
                    InputStream fontStream = resources.openRawResource(resId);
                    WebResponse webResponse = new WebResponse("application/x-font-ttf", "UTF-8", fontStream);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    webResponse.setResponseHeaders(headers);
                    logger.info("getResFontWebResourceResponse: load font from res/font success - " + fileName);
                    return webResponse;
                }
                logger.warn("getResFontWebResourceResponse: invalid font file name - " + fileName);
                return null;
            } catch (Exception e) {
                logger.warn("getResFontWebResourceResponse: load res/font failed - " + e.getMessage());
                return null;
            }
        }
        logger.error("getResFontWebResourceResponse: context null or url empty");
        return null;
    }

    /**
     * Whether file lies inside the app's cache folder, the folder the live scheme serves. Both paths
     * are canonicalised, so ".." segments and links are resolved first; an IOException counts as outside.
     */
    private boolean isInCacheDir(Context context, File file) {
        try {
            // The trailing separator stops a sibling such as /x/cache2/a from passing as inside
            // /x/cache, and the cache folder itself does not count as inside.
            return file.getCanonicalPath().startsWith(context.getCacheDir().getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private WebResponse loadFontResponse(String path) throws FileNotFoundException {
        // HostResourceProvider decides which paths map to local font files; null means no local
        // font. A file that cannot be opened throws FileNotFoundException to the caller.
        File file = HostResourceProvider.fileLocator.locate(path);
        if (file != null) {
            return new WebResponse("application/x-font-ttf", "UTF-8", new FileInputStream(file));
        }
        return null;
    }

    /**
     * Shows one non-cancelable error dialog per activity instance, and its confirm button closes
     * the page; any exception while building the dialog finishes the activity instead.
     */
    private void showRenderErrorDialog(final Activity activity) {
        try {
            // e.g. class com.x.WebActivity with hashCode 12345 gives the key
            // com.x.WebActivity12345.
            String key = activity.getClass().getName()+activity.hashCode();
            logger.error("handErrorDialog: key="+key + ", isShowed="+ shownErrorKeys.contains(key));
            if (!shownErrorKeys.contains(key)) {
                EventTracker.trackEvent("WEB_RENDER_ERROR", "pageName", activity.getClass().getName());
                final ToastUtils toastUtils;
                // Activities of the base type supply their own ToastUtils; any other activity gets
                // a fresh instance.
                if (activity instanceof ZybBaseActivity) {
                    toastUtils = ((ZybBaseActivity) activity).getToastUtils();
                } else {
                    toastUtils = new ToastUtils();
                }
                if (toastUtils != null) {
                    // Both button handlers dismiss the dialog; the right one also finishes the
                    // activity and records the click.
                    toastUtils.createDialog(activity).setTitle("提示").setMessage("页面出错，请退出当前页面重试！").setCancelable(false).setCanceledOnTouchOutside(false).setPositiveText("确定").setButtonListener(new ToastUtils.DialogButtonListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            toastUtils.dismiss();
                        }

                        @Override
                        public void OnRightButtonClick() {
                            toastUtils.dismiss();
                            activity.finish();
                            EventTracker.track("WEB_RENDER_ERROR_DIALOG_CLICK");
                        }
                    }).show();
                    // The key is recorded only after show(), so if show() throws, no key is stored
                    // and the catch finishes the activity.
                    shownErrorKeys.add(key);

                    // Without a LifecycleOwner the key is never removed, which is harmless because
                    // that hashCode-based key belongs to this instance.
                    if (activity instanceof LifecycleOwner) {
                        ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onDestroy(LifecycleOwner activity) {
                                // The owner passed in is the observed activity, so this rebuilds
                                // the same key that was added.
                                shownErrorKeys.remove(activity.getClass().getName()+activity.hashCode());
                                logger.error("handErrorDialog: remove key="+activity.getClass().getName()+activity.hashCode());
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            activity.finish();
        }
    }

    WebResponse emptyResponse() {
        // A new stream is made on each call, because a consumed stream cannot be read again.
        ByteArrayInputStream stream = new ByteArrayInputStream("".getBytes());
        return new WebResponse("text/plain", "UTF-8", stream);
    }

    @Override
    public boolean handleRenderProcessGone(WebView view, RenderProcessDetail detail) {
        // Only crashes are handled: a null detail or a non-crash exit returns false.
        if (detail != null && detail.didCrash()) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // A finishing activity gets no dialog, but the crash is still reported as handled.
                if (!activity.isFinishing()) {
                    showRenderErrorDialog(activity);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (view instanceof HybridWebView) {
            HybridWebView hybridWebView = (HybridWebView) view;
            // Domain monitoring is enabled per WebView; when it is off, nothing is checked.
            if (!hybridWebView.getDomainMontorEnabled()) {
                return;
            }
            try {
                String host = (new URL(url)).getHost();
                // A host outside the allowed suffix list marks the view as having an unknown
                // request and logs the full URL. Because each suffix starts with a dot, a bare
                // domain without a subdomain is not allowed.
                if (!host.endsWith(".study-host.example") && !host.endsWith(".baidu.com") && !host.endsWith(".homework-alt.example") && !host.endsWith(".math-host.example") && !host.endsWith(".homework-host.example") && !host.endsWith(".tingyun.com")) {
                    hybridWebView.setHasUnknownRequest(true);
                    Context context = hybridWebView.getContext();
                    EventTracker.trackEvent("UNKNOWN_DOMAIN", "info_tag", url, "from", context != null ? context.getClass().getSimpleName() : "");
                }
            } catch (MalformedURLException e) {
                // An unparsable URL is only printed, and the flag stays unchanged.
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onLoadingDeepLink(final Context context, List webURLs, final Intent intent) {
        // Activities start the intent through DeepLinkUtils.runSafely and skip it when finishing;
        // other contexts start it directly. setFlags replaces any flags already set with
        // FLAG_ACTIVITY_NEW_TASK, and true is always returned.
        if(context instanceof Activity) {
            DeepLinkUtils.runSafely((Activity)context, new Runnable() {
                @Override
                public void run() {
                    if(!((Activity)context).isFinishing()) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        return true;
    }

    @Override
    public void onWebDownloadStart(HybridWebView view, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Activity activity;
        // The WebView's own activity is preferred, then the app's top activity; with neither, the
        // download is dropped.
        if(view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        } else {
            activity = BaseApplication.getTopActivity();
        }

        if(activity != null) {
            // The file goes to the public Downloads folder through DownloadUtils' Wi-Fi check; the
            // user agent, disposition, type and length are not passed on.
            DownloadUtils.downloadWithWifiCheck(activity, 0, null, url, Environment.DIRECTORY_DOWNLOADS);
        }

    }

    @Override
    public boolean shouldOverrideCustomUrlLoading(String url, Context context, HybridWebView.UrlRequest request, HybridWebView view) {
        // The base delegate runs first. Only when it leaves the URL unhandled and the URL has the
        // scheme checked here does a not-installed toast appear on the top activity; false is then
        // returned.
        boolean handled = super.shouldOverrideCustomUrlLoading(url, context, request, view);
        if (!handled && !TextUtils.isEmpty(url) && url.startsWith("weixin://")) {
            Activity top = AppEnv.getTopActivity();
            if (top != null) {
                ToastUtil.show(top, "第三方客户端未安装");
            }

            return false;
        } else {
            return handled;
        }
    }

    @Override
    public boolean showWebChooseDialog(HybridWebView view, String[] acceptType) {
        // Delegates to WebFileChooser and always returns true.
        WebFileChooser.showFileChooser(view, acceptType);
        return true;
    }
}
