/*
 * Appends a fixed set of app-wide query parameters to URLs that point at the app's own scheme or
 * hosts, and loads pages into a hybrid web view. `load` first resolves host-less source URLs and
 * sends "zyb:" URLs through the router. It then passes the result to `addCommonParams`, which only
 * calls `appendCommonParams` when the scheme starts with "zyb" or the host matches the API base
 * host or a listed suffix. The parameters live in one static map that `initCommonParams` refills
 * on every append. Finally the page is either posted or loaded with a Referer header, or inline
 * HTML is loaded against the base URL.
 */
package com.elnerix.exercise.activity.web;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.base.BaseApplication;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;

import app.callback.AppEnv;
import app.login.LoginManager;
import app.tracking.QueryParser;
import hostconfig.HostConfig;
import logging.Logger2;
import logging.Logger;
import module.UrlLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonParamUrlLoader implements UrlLoader {
    /**
     * Shared by every call and refilled by `initCommonParams` before each use, so values such as
     * token and grade are current at append time. Because it is a `HashMap`, the order in which
     * parameters are appended is not fixed.
     */
    private static final HashMap commonParams = new HashMap();
    private static final String[] hostSuffixes = {
            ".studyapp.example",
            ".studysite.example",
            ".studyapp2.example",
            ".mathtest.example",
            ".mathtest2.example"
    };
    private static String appendCommonParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            initCommonParams();
            Set existParams = QueryParser.parseKeys(url);
            StringBuilder b = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>)commonParams.entrySet()) {
                if (!existParams.contains(entry.getKey())) {
                    b.append(entry.getKey()).append("=").append(entry.getValue())
                            .append("&");
                } else if (AppEnv.isTestEnv()) {
                    Logger logger = Logger.get("ZybUrlLoader");
                    logger.warn(
                            "Request url:%s, \n parameter (%s) is duplicate with common parameters.",
                            url, entry.getKey());

                    StringBuilder msg = new StringBuilder("Common Parameters Map:\n");
                    for (Map.Entry commonEntry : (Set<Map.Entry>)commonParams.entrySet()) {
                        msg.append(commonEntry.getKey() + "->" + commonEntry.getValue() + "\n");
                    }
                    logger.debug(msg.toString());
                }
            }
            if (b.length() != 0) {
                // Uses '?' if the URL has no query yet, otherwise '&'.
                char paramToken = '?';
                if (url.contains("?")) {
                    paramToken = '&';
                }

                // Every pair ends with '&', so the last '&' is cut before appending. For example,
                // "vc=12&os=android&" becomes "?vc=12&os=android".
                int index = b.lastIndexOf("&");
                if (index != -1) {
                    if (index == b.length() - 1) {
                        url = url + paramToken + b.substring(0, index);
                    } else {
                        url = url + paramToken + b;
                    }
                }
            }
        }

        return url;
    }

    private static void putCommonParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        commonParams.put(key, value);
    }

    /**
     * True when the host equals the host of the API base URL, or ends with one of the suffixes.
     * For example, "m.mathtest.example" matches ".mathtest.example". An empty host, or a base URL
     * without a host, gives false.
     */
    private static boolean isZybHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            String currentHost = Uri.parse(ApiHosts.getBaseUrl()).getHost();
            if (currentHost != null) {
                if (host.equals(currentHost)) {
                    return true;
                } else if (hostSuffixes != null) {
                    int length = hostSuffixes.length;

                    for (int i = 0; i < length; ++i) {
                        if (host.endsWith(hostSuffixes[i])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Any scheme with the prefix "zyb" counts, such as "zyb" or "zybapp".
     */
    private static boolean isZybScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.startsWith("zyb");
    }

    /**
     * The host is only checked when the scheme test fails. URLs of other schemes and hosts are
     * returned untouched.
     */
    public static String addCommonParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean result = isZybScheme(scheme);
            if (!result) {
                String host = uri.getHost();
                result = isZybHost(host);
            }

            if (result) {
                url = appendCommonParams(url);
            }
        }
        return url;
    }

    /**
     * "_dc" gets a new random number on each call, so two appended URLs are never identical. City
     * and province are always empty strings.
     */
    private static void initCommonParams() {
        putCommonParam("token", Net.TOKEN);
        putCommonParam("vc", "" + BaseApplication.getVersionCode());
        putCommonParam("channel", BaseApplication.getChannel());
        putCommonParam("_dc", "" + Math.random());
        putCommonParam("city", "");
        putCommonParam("province", "");
        putCommonParam("os", "android");
        putCommonParam("vcname", BaseApplication.getVersionName());
        putCommonParam("cuid", BaseApplication.getCuid());
        putCommonParam("appId", "YOUR_APP_ID");
        putCommonParam("appid", "YOUR_APP_ID");
        putCommonParam("grade", "" + LoginManager.getInstance().getGradeId());
    }

    /**
     * Order matters. Host completion and routing run before parameters are added, so the
     * parameters land on the final URL. Opaque URIs such as "zyb:…" have no host either, so they
     * also go through `resolveUrl` before the router check. When `postFunction` is 1, `postParam`
     * is posted as bytes in the platform default charset and the Referer header is not sent.
     * Inline HTML is used only when there is no source URL. In QA or debug builds, the elapsed
     * milliseconds are logged.
     */
    @Override
    public void load(HostConfig config, CacheHybridWebView mWebView) {
        long d = SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(config.sourceUrl)) {
            //自动补全url
            if (Uri.parse(config.sourceUrl).getHost() == null) {
                config.sourceUrl = ApiHosts.resolveUrl(config.sourceUrl);
            }
            if (config.sourceUrl.startsWith("zyb:")) {
                config.sourceUrl = RouterManager.instance().queryRouteBy(config.sourceUrl);
            }
            config.sourceUrl = addCommonParams(config.sourceUrl);

            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", "https://www.studysite.example/" + BaseApplication.getCuid());

            if (config.postFunction == 1) {
                mWebView.postUrl(config.sourceUrl, config.postParam.getBytes());
            } else {
                mWebView.loadUrl(config.sourceUrl, headers);
            }
        } else if (!TextUtils.isEmpty(config.inputHtml)) {
            mWebView.loadDataWithBaseURL(ApiHosts.getBaseUrl(), config.inputHtml, "text/html", "utf-8", "");
        }
        if(BaseApplication.isQaOrDebug()){
            Logger2.info("ZybWebTrace", "urlLoader.load sourceUrl=%s inputHtml=%s cost=%dms isCacheWeb=%s", config.sourceUrl, TextUtils.isEmpty(config.inputHtml) ? "false" : "true", (SystemClock.elapsedRealtime() - d), String.valueOf(config.isCacheWeb));
        }
    }
}
