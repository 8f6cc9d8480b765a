package url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Query-parameter helpers for page URLs.
 */
public final class UrlParams {
    private UrlParams() {
    }

    /**
     * Adds key=1 to the URL's query unless the key is already there. A null or empty URL is
     * returned as it is.
     */
    public static String addBoolParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && uri.getQueryParameter(key) != null) {
            return url;
        }
        String fragment = "";
        String base = url;
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + sep + Uri.encode(key) + "=1" + fragment;
    }
}
