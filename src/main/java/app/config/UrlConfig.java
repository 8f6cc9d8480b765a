package app.config;

import com.baidu.homework.common.net.NetException;
import com.elnerix.exercise.base.ApiHosts;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import obtarel.RequestSender;
import obtarel.UnityRequestProxy;

/**
 * The hybrid pages' view of the app's server: its base URL and host, and requests made on a
 * page's behalf (sent by obtarel.RequestSender: a path is resolved against the API host, common
 * parameters are added, the answer comes on the main thread).
 */
public final class UrlConfig {
    public static final int METHOD_GET = RequestSender.METHOD_GET;
    public static final int METHOD_POST = RequestSender.METHOD_POST;

    private UrlConfig() {
    }

    /** Told the outcome of {@link #request}: the body text, or the failure. */
    public interface RequestCallback {
        void onSuccess(Object result);

        void onFail(NetException error);
    }

    /** The API base URL of the current environment, e.g. "http://127.0.0.1:8080". */
    public static String getBaseUrl() {
        return ApiHosts.getBaseUrl();
    }

    /**
     * Readies a web view for the app's pages: the session cookies of the API host are written for
     * it. type is the page kind (1: a panel inside the video player).
     */
    public static void configWebView(android.webkit.WebView webView, int type) {
        if (webView == null) {
            return;
        }
        com.baidu.homework.common.utils.CookieUtils.syncCookie(getBaseUrl());
    }

    /** The current API host as scheme and authority (same as the base URL). */
    public static String getHost() {
        String base = getBaseUrl();
        return base == null ? "" : base;
    }

    /**
     * Sends a request for a page. method is {@link #METHOD_POST} (form) or {@link #METHOD_GET};
     * headers and config may be null (config "check_resp_err": errNo values, comma separated,
     * that count as failures).
     */
    public static void request(final RequestCallback callback, String url, Map<String, Object> params, Object tag,
                               int method, JSONObject headers, JSONObject config) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onFail(new NetException(com.baidu.homework.common.net.NetErrorCode.obtain(-1, "url is empty"), "url is empty"));
            }
            return;
        }
        Map<String, Object> fields = params == null ? new LinkedHashMap<>() : params;
        RequestSender.send(new UnityRequestProxy.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFail(NetException e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        }, null, url, fields, tag, method, headers, config);
    }
}
