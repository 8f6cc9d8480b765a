package app.okhttp3.cronet;

import android.util.Pair;

import java.net.URI;

/** Splits a URL into host and path. */
final class UrlParser {
    private UrlParser() {
    }

    /** first = host (empty when the URL has none or can't be read), second = path. */
    static Pair<String, String> parse(String url) {
        if (url == null) return new Pair<>("", "");
        try {
            URI uri = URI.create(url.trim());
            String host = uri.getHost();
            String path = uri.getRawPath();
            return new Pair<>(host == null ? "" : host, path == null ? "" : path);
        } catch (IllegalArgumentException e) {
            return new Pair<>("", "");
        }
    }
}
