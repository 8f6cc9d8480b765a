/*
 * Sets up the share SDKs once per process: it registers the Xiaohongshu SDK first, then
 * initializes the Douyin SDK. Both read their keys from the AppInfoProvider singleton and turn on
 * debug or logging only when AppEnv.isTestEnv() is true. A static flag makes repeated init calls
 * no-ops. A null context skips setup and leaves the flag unset, so a later call with a context
 * still runs it. The registration result is reported to XhsRegisterCallback.
 */
package com.baidu.homework.share;

import android.content.Context;

import app.callback.AppEnv;
import com.baidu.homework.common.utils.DirectoryManager;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import douyin.DouYinSdkManager;
import openhttp.DouYinNetworkService;
import openimage.DouYinImageService;
import sdkservice.DouYinHostInfoService;
import sdkservice.DouYinLogService;

public final class ShareSdkInitializer {
    public static final ShareSdkInitializer INSTANCE = new ShareSdkInitializer();
    private static final String TAG = "Share";
    /**
     * Set only after both SDK calls return; if either throws, it stays false and the next init
     * runs both setups again.
     */
    private static boolean initialized = false;

    private ShareSdkInitializer() {
    }

    private final void initDouYinSdk(Context context) {
        DouYinSdkManager.setDebug(AppEnv.isTestEnv());
        // Debug follows the test environment, the tracker does not start automatically, and the
        // log, network, image and host-info services are fresh instances on each call.
        DouYinSdkManager.init(new DouYinOpenSDKConfig.Builder().debug(AppEnv.isTestEnv()).context(context).clientKey(AppInfoProvider.getInstance().getDouyinClientKey()).logService(new DouYinLogService()).networkService(new DouYinNetworkService()).imageService(new DouYinImageService()).hostInfoService(new DouYinHostInfoService()).autoStartTracker(false).build());
    }

    public static final void init(Context context, AppInfoProvider appInfoProvider) {
        if (!initialized && context != null) {
            if (appInfoProvider == null) {
                AppInfoProvider.getInstance();
            }
            INSTANCE.initXhsSdk(context);
            INSTANCE.initDouYinSdk(context);
            initialized = true;
        }
    }

    private final void initXhsSdk(Context context) {
        // The cache directory is the TMP directory from DirectoryManager. The file provider
        // authority is the package name plus ".fileprovider", e.g. "com.example.app" gives
        // "com.example.app.fileprovider".
        XhsShareSdk.registerApp(context, AppInfoProvider.getInstance().getXhsAppKey(), (new XhsShareGlobalConfig()).setEnableLog(AppEnv.isTestEnv()).setCacheDirPath(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TMP).getPath()).setFileProviderAuthority(context.getPackageName() + ".fileprovider"), new XhsRegisterCallback());
    }
}
