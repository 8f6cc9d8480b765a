/*
 * Chooses the API host for the current server environment and turns relative paths into absolute
 * URLs. The environment starts as ONLINE, or as TEMP when the host system property is set at class
 * load, and setCurrentEnv resets the ad manager whenever it changes. getBaseUrl,
 * getSubdomainBaseUrl, buildAbsoluteUrl and resolveUrl each read that environment and the stored
 * HTTPS preference. Outside ONLINE, they pass hosts through rewriteHost, which alters them only
 * while useDebugHost is set. initPerfMonitor installs the OkHttp performance URL filter and the
 * network environment, guarded by a flag.
 */
package com.elnerix.exercise.base;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.dradenor.lib.LibPreference;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import ad.AdManager;
import app.callback.NetFacade;
import abi.ProcessAbi;
import logging.Logger2;
import app.okhttp.HttpPerfClient;
import app.okhttp.UrlPatternFilter;

/**
 * API服务器等地址管理。
 */
public abstract class ApiHosts {
    /**
     * Shared by every URL builder here and read by Environment2.toString to mark the active entry;
     * the static block below may replace the initial ONLINE.
     */
    static Environment2 currentEnv = Environment2.ONLINE;

    /**
     * System property holding the URL of a debug/test server (the server stand-in of the tests
     * and the start command, e.g. http://127.0.0.1:40123). When set, the TEMP environment takes
     * it as its host and starts as the current environment.
     */
    public static final String HOST_PROPERTY = "exercise.api.host";

    static {
        // Runs once when the class is first loaded, so the property must be set before any use of
        // ApiHosts; a missing or empty value keeps ONLINE. It also overwrites the shared TEMP enum
        // host.
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty()) {
            Environment2.TEMP.host = host;
            currentEnv = Environment2.TEMP;
        }
    }

    /**
     * Matches every URL; passed to UrlPatternFilter by initPerfMonitor.
     */
    public static final String includeUrlPatterns[] = {
            "^.*$",
    };

    public static final String excludeUrlPatterns[] = {
            ""
    };

    /**
     * Set by initPerfMonitor before it initializes anything, so later calls return early.
     */
    private volatile static boolean monitorInitialized = false;

    // 主域名与环境标识后缀的映射
    private static final Map domainSuffixMap = new HashMap() {
        { put("syronix.com", "-e."); }
        { put("dradenor.com", "-z."); }
        { put("zhaoqiqslx.com", "-qslx."); }
    };

    static String rewriteHost(String host) {
        if (useDebugHost) {
            URI uri = URI.create(host);
            String protocol = uri.getScheme().concat("://");
            String domain = uri.getHost();
            String www = "www";

            if (domain != null && domain.startsWith("www")) {
                www = "";
            }

            // An empty www marks a domain that already had its www prefix.
            if (TextUtils.isEmpty(www)) {
                host = String.format("%1$s%2$s", protocol, domain);
            } else {
                host = String.format("%1$s%2$s-%3$s", protocol, www, domain);
            }
        }

        return host;
    }

    public static String rewriteHostWithSubdomain(String host, String subdomain) {
        if (!useDebugHost || host == null) return host;

        URI uri = URI.create(host);
        String protocol = uri.getScheme().concat("://");
        String domain = uri.getHost();
        String www = "";

        if (subdomain != null && subdomain.contains(".")) {
            www = subdomain.substring(0, subdomain.indexOf('.'));
            String suffix = subdomain.substring(subdomain.indexOf('.') + 1);

            // host 已带 www- 前缀时，按 subdomain 的主域替换环境标识
            if (host.contains("https://www-") || host.contains("http://www-")) {
                // Cut from the full host string after its first '-', so anything following the
                // host name stays in domain here, unlike the URI-based value above.
                domain = host.substring(host.indexOf('-') + 1);

                String envSuffix = domainSuffixMap.containsKey(suffix) ? (String) domainSuffixMap.get(suffix) : null;
                if (domainSuffixMap.containsKey(suffix) && envSuffix != null) {
                    // Only the environment marker "-e." or "-z." is swapped for the suffix mapped
                    // to the subdomain's main domain.
                    domain = domain.replaceAll("-[ez]\\.", envSuffix);
                }
            }
        }

        if (TextUtils.isEmpty(www)) {
            host = String.format("%1$s%2$s", protocol, domain);
        } else {
            host = String.format("%1$s%2$s-%3$s", protocol, www, domain);
        }

        return host;
    }

    public static Environment2 getCurrentEnv() {
        return currentEnv;
    }

    /**
     * Builds a new map on each call. Region fields are empty; "abis" is "1" when Abi reports
     * support, and "appBit" reflects the running process.
     */
    public static Map getCommonParams() {
        Map commonParams = new HashMap();
        commonParams.put("feSkinName", "skin-gray");
        commonParams.put("province", "");
        commonParams.put("city", "");
        commonParams.put("area", "");
        commonParams.put("screensize", DeviceUtils.getScreenSizeString(BaseApplication.getApplication()));
        commonParams.put("screenscale", BaseApplication.getDisplayMetrics().density + "");
        commonParams.put("appId", "qingsonglian");
        commonParams.put("androidVersion", Build.VERSION.RELEASE);
        commonParams.put("hybrid", "1");
        commonParams.put("deviceType", DeviceUtils.isTablet() ? "Pad" : "Phone");
        commonParams.put("abis", !Abi.HOLDER.isSupported() ? "0" : "1");
        commonParams.put("appBit", ProcessAbi.INSTANCE.is64Bit() ? "64" : "32");
        commonParams.put("adid", DeviceUtils.getDeviceId());
        return commonParams;
    }

    public static String getBaseUrl() {
        if (PreferenceUtils.getBoolean(LibPreference.HTTPS)) {
            if (currentEnv == Environment2.ONLINE) {
                return currentEnv.host.replace("http://www.practice.example", "https://www.practice.example");
            } else {
                return rewriteHost(currentEnv.host.replace("http://", "https://"));
            }
        } else {
            return rewriteHost(currentEnv.host);
        }
    }

    /**
     * Same as getBaseUrl, except that ONLINE with HTTPS maps to the mall or vip portal host chosen
     * by isMall. Outside ONLINE, isMall has no effect.
     */
    public static String getSubdomainBaseUrl(boolean isMall) {
        if (PreferenceUtils.getBoolean(LibPreference.HTTPS)) {
            if (currentEnv == Environment2.ONLINE) {
                return currentEnv.host.replace("http://www.practice.example", isMall ? "https://mall.portal.example" : "https://vip.portal.example");
            } else {
                return rewriteHost(currentEnv.host.replace("http://", "https://"));
            }
        } else {
            return rewriteHost(currentEnv.host);
        }
    }

    public static String buildAbsoluteUrl(String urlPath, boolean isQslx) {
        if (currentEnv == Environment2.ONLINE) {
            String http = "http:";
            if (PreferenceUtils.getBoolean(LibPreference.HTTPS)) {
                http = "https:";
            }
            String path = urlPath.startsWith("/") ? urlPath.substring(1) : urlPath;
            String host = isQslx ? "//mall.portal.example/" : "//vip.portal.example/";
            urlPath = http + host + path;
        } else {
            urlPath = getSubdomainBaseUrl(isQslx) + urlPath;
            // 文章页强制使用 http 访问
            if (urlPath.contains("/portal/article/?qid=")) {
                // replaceFirst changes only the first "https", which is the scheme when the base
                // uses HTTPS.
                urlPath = urlPath.replaceFirst("https", "http");
            }
        }

        return urlPath;
    }

    public static String buildVipUrl(String urlPath) {
        return buildAbsoluteUrl(urlPath, false);
    }

    public static String resolveUrl(String url) {
        if (!(url.startsWith("http") || url.startsWith("zyb://"))) {
            if (currentEnv == Environment2.ONLINE && (url.startsWith("plat") || url.startsWith("/plat"))) {
                // 上线环境 h5 静态资源以 plat 开头，走单独域名
                url = (PreferenceUtils.getBoolean(LibPreference.HTTPS) ? "https:" : "http:") + "//h5.static.example/" + (url.startsWith("/plat") ? url.substring(1) : url);
            } else {
                url = getBaseUrl() + url;
                // 文章页强制使用 http 访问
                if (url.contains("/portal/article/?qid=")) {
                    url = url.replaceFirst("https", "http");
                }
            }
        }

        return url;
    }

    /**
     * Read at call time by both rewrite methods, so changing it affects only URLs built
     * afterwards.
     */
    public static boolean useDebugHost = false;

    /**
     * 初始化 OkHttp 性能监控的 URL 过滤规则，并设置网络环境实现。只执行一次。
     */
    public static void initPerfMonitor() {
        if (monitorInitialized) {
            return;
        }
        monitorInitialized = true;
        Logger2.log("HttpPerfDebug", "OkHttp HttpPerfManager.init");
        // An anonymous HttpPerfClient with no overrides.
        UrlPatternFilter.getInstance().init(includeUrlPatterns, excludeUrlPatterns, new HttpPerfClient() {
        });
        NetFacade.setImpl(new NetworkEnvironment());
    }

    /**
     * Cuts at whichever of '?' or '#' comes first, so "a/b#f?x" gives "a/b". A null URL returns
     * null, and a cut that would leave nothing returns the input: "?x=1" stays "?x=1".
     */
    public static String stripQueryAndFragment(String url) {
        if (url != null) {
            int queryIndex = url.indexOf("?");
            int fragmentIndex = url.indexOf("#");
            String tmpUrl;
            if (queryIndex >= 0 && fragmentIndex >= 0) {
                tmpUrl = url.substring(0, Math.min(queryIndex, fragmentIndex));
            } else if (queryIndex >= 0) {
                tmpUrl = url.substring(0, queryIndex);
            } else if (fragmentIndex >= 0) {
                tmpUrl = url.substring(0, fragmentIndex);
            } else {
                tmpUrl = url;
            }

            if (!TextUtils.isEmpty(tmpUrl)) {
                url = tmpUrl;
            }
        }

        return url;
    }

    /**
     * Assigning the current environment again does nothing; only a real change resets the
     * AdManager singleton.
     */
    public static void setCurrentEnv(Environment2 evn) {
        if (currentEnv != evn) {
            currentEnv = evn;
            AdManager.getInstance().reset();
        }
    }

    /**
     * The host field is public and mutable; the static block above writes TEMP's host from the
     * system property.
     */
    public enum Environment2 {
        ONLINE("http://www.practice.example"),
        QATEST26("http://qatest26.testenv.example"),
        TIPS("http://tips.static.example"),
        BASE_ENV("http://www-base.testenv.example"),
        TEMP("http://base-env.testenv.example");

        public String host;

        Environment2(String host) {
            this.host = host;
        }

        @Override
        public String toString() {
            // Brackets the active entry, so the current ONLINE prints as "[ONLINE]".
            if (this == currentEnv) {
                return "[" + name() + "]";
            } else {
                return name();
            }
        }
    }
}
