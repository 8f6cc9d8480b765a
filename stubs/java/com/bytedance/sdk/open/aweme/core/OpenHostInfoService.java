// Stand-in for the DouYin open SDK (com.bytedance.sdk.open.aweme), which is not served.
// Facts about the host app the SDK sends along with its requests.
package com.bytedance.sdk.open.aweme.core;

public interface OpenHostInfoService {
    String getAppId();

    String getAppName();

    String getAppVersion();

    String getDeviceId();
}
