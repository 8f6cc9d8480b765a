// Stand-in for the DouYin open SDK's DouYinOpenApiFactory (obfuscated in the app as u7.d_2), which
// is not served. init keeps the SDK settings; a(activity) = create(activity).
package u7;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

public final class d_2 {
    private static DouYinOpenSDKConfig config;

    private d_2() {
    }

    public static void init(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static v7.a_2 a(Activity activity) {
        return new v7.a_2(activity, config);
    }
}
