package sdkservice;

import android.util.Log;

import com.bytedance.sdk.open.aweme.core.OpenLogService;

import douyin.DouYinSdkManager;

/**
 * DouYin SDK log to logcat; debug lines only in debug builds.
 */
public class DouYinLogService implements OpenLogService {
    @Override
    public void d(String tag, String msg) {
        if (DouYinSdkManager.isDebug()) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
