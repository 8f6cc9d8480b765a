package http;

import okhttp3.OkHttpClient;

/**
 * The HTTP client a network configuration hands to the request stack.
 */
public interface RequestConfig2 {
    OkHttpClient getClient();
}
