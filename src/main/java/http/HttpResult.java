package http;

/**
 * Rewrites a request URL before it is sent (host switching, debug parameters).
 */
public interface HttpResult {
    String rewriteUrl(String url);
}
