/*
 * Holds the app keys for the share SDKs in static fields and exposes them through one lazily
 * created instance. ShareSdkInitializer reads the Douyin and Xiaohongshu keys from it during
 * setup, and setWxAppId is the only writer.
 */
package com.baidu.homework.share;

public class AppInfoProvider {
    private static String douyinClientKey = "";
    private static String qqAppId = "YOUR_QQ_APP_ID";
    private static String wxAppId = "YOUR_WX_APP_ID";
    private static String xhsAppKey = "";
    private boolean debugEnabled = false;

    /**
     * Holder idiom: JVM class initialization creates INSTANCE on the first getInstance call, once
     * and thread-safely, without locking.
     */
    public abstract static class SingletonHolder {
        private static final AppInfoProvider INSTANCE = new AppInfoProvider();
    }

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getDouyinClientKey() {
        return douyinClientKey;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getXhsAppKey() {
        return xhsAppKey;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    /**
     * Writes the static field, so every later getWxAppId call sees the new id whichever reference
     * it uses; returns this so calls can be chained.
     */
    public AppInfoProvider setWxAppId(String appId) {
        wxAppId = appId;
        return this;
    }
}
