package app.cdn.policy;

import java.util.List;

import cdnconfig.CdnConfigProvider;

/**
 * Where RetryInterceptor sends a failed GET again: the other hosts for a host, and the CDN settings.
 */
public interface RetryPolicy {
    CdnConfigProvider config();

    /** The hosts to try in turn after the request's own host failed; null or empty for none. */
    List<String> candidatesFor(String host);
}
