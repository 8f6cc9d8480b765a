package com.syronix.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the app's "zyb:" page routes to web addresses. A route is looked up in the route table;
 * an unknown route becomes a page path on the route host,
 * so "zyb://static/hy/page.html?a=1" opens "<host>/static/hy/page.html?a=1". Modules are the
 * offline packages that routes may name; the table records which ones were asked for.
 */
public final class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();
    private static final Map<String, String> moduleNames = new ConcurrentHashMap<>();

    private final Map<String, String> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> requestedModules = new ConcurrentHashMap<>();
    private volatile String routeHost = "";

    private RouterManager() {
    }

    public static RouterManager instance() {
        return INSTANCE;
    }

    /** The module (offline package) name registered for a module id, or null. */
    public static String getModuleName(String moduleId) {
        return moduleId == null ? null : moduleNames.get(moduleId);
    }

    /**
     * Debug: route pages to host from now on and forget routes learnt for the previous host.
     */
    public void debugDownloadRouterAtOnce(String host) {
        routes.clear();
        routeHost = host == null ? "" : host;
    }

    /** Marks a module to be fetched now; callback (may be null) hears whether it is available. */
    public void downloadAtOnce(String moduleName, DownloadCallback callback) {
        if (moduleName == null) {
            if (callback != null) {
                callback.onResult(null, false);
            }
            return;
        }
        requestedModules.put(moduleName, Boolean.TRUE);
        if (callback != null) {
            callback.onResult(moduleName, false);
        }
    }

    /** The web address for a "zyb:" route; any other url is returned unchanged. */
    public String queryRouteBy(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("zyb:")) {
            return url;
        }
        String mapped = routes.get(url);
        if (mapped != null) {
            return mapped;
        }
        Uri uri = Uri.parse(url);
        String path = (uri.getAuthority() == null ? "" : uri.getAuthority()) + (uri.getPath() == null ? "" : uri.getPath());
        String query = uri.getEncodedQuery();
        String host = routeHost;
        if (TextUtils.isEmpty(host)) {
            try {
                host = com.elnerix.exercise.base.ApiHosts.getBaseUrl();
            } catch (Throwable e) {
                host = "";
            }
        }
        StringBuilder sb = new StringBuilder(host == null ? "" : host);
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/' && !path.startsWith("/")) {
            sb.append('/');
        }
        sb.append(path);
        if (!TextUtils.isEmpty(query)) {
            sb.append('?').append(query);
        }
        return sb.toString();
    }

    /** Told whether a requested module is ready. */
    public interface DownloadCallback {
        void onResult(String moduleName, boolean success);
    }
}
