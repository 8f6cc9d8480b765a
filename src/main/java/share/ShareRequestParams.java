/*
 * Holds the fields of a share request and writes them, with a derived token, into a parameter map
 * that the caller supplies.
 */
package share;

import com.xingin.xhssharesdk.XhsShareSdkTools;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class ShareRequestParams {

    public final String secret;
    public final String packageName;
    public final String appVersion;
    public final String sdkVersion;
    public final String timestamp;

    public ShareRequestParams(String secret, String packageName, String appVersion, String sdkVersion, String timestamp) {

        this.secret = secret;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.timestamp = timestamp;
    }

    public final void addParams(HashMap<String, String> params) throws NoSuchAlgorithmException {
        // The token is the md5 of package name, secret and timestamp joined in that order, so
        // changing the order changes every token; the secret itself is never put in the map.
        String token = XhsShareSdkTools.md5(packageName + secret + timestamp);
        params.put("app_package", packageName);
        params.put("timestamp", timestamp);
        params.put("token", token);
        params.put("sdk_version", sdkVersion);
        params.put("app_version", appVersion);
    }
}
