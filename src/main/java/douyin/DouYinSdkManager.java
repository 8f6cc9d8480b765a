package douyin;

import android.util.Log;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

/**
 * Starts the DouYin open SDK once with the app's settings.
 */
public abstract class DouYinSdkManager {
    private static boolean debug;
    private static boolean initialized;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized void init(DouYinOpenSDKConfig config) {
        if (initialized || config == null) {
            return;
        }
        u7.d_2.init(config);
        initialized = true;
        if (debug) {
            Log.d("DouYinSdkManager", "DouYin SDK ready, clientKey=" + config.clientKey);
        }
    }
}
