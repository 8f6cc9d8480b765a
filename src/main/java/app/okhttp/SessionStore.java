package app.okhttp;

/**
 * Receiver of the HTTP performance records that UrlPatternFilter lets through.
 */
public interface SessionStore {
}
