// Stand-in for the DouYin open SDK (com.bytedance.sdk.open.aweme), which is not served.
// The host app's HTTP client, which the SDK uses for its own requests.
package com.bytedance.sdk.open.aweme.core;

import java.io.IOException;
import java.util.Map;

public interface OpenNetworkService {
    /** GET when body is null, else POST of body; returns the response text. */
    String execute(String url, Map<String, String> headers, byte[] body) throws IOException;
}
