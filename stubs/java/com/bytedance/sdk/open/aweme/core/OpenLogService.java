// Stand-in for the DouYin open SDK (com.bytedance.sdk.open.aweme), which is not served.
// Where the SDK writes its log.
package com.bytedance.sdk.open.aweme.core;

public interface OpenLogService {
    void d(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
