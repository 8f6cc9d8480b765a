package cdnconfig;

/**
 * The CDN settings that the retry interceptor and its reporter read.
 */
public interface CdnConfigProvider {
    /** Whether a ranged GET (a "Range" header) may be sent again to another host. */
    boolean allowsRange();

    /** The share of the named events ("cdn_request_fail", "cdn_request_success") that is reported, 0 to 1. */
    float getSampleRate(String event);
}
