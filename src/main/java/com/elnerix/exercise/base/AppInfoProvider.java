package com.elnerix.exercise.base;

import android.app.Activity;

import com.elnerix.exercise.common.utils.DeviceUtils;

import app.callback.AppEnv;
import app.callback.NetConfig;
import app.tracker.TrackerInitializer;

/**
 * Supplies app identity and environment values to AppEnv. Most of them delegate to
 * BaseApplication.
 */
public class AppInfoProvider extends AppEnv.BaseEnvProvider {

    public String getCuid() {

        return BaseApplication.getCuid();
    }

    @Override
    public Activity getTopActivity() {

        return BaseApplication.getTopActivity();
    }

    @Override
    public NetConfig getNetConfig() {

        // Every call returns a new NetworkEnvironment.
        return new NetworkEnvironment();
    }

    @Override
    public String getDeviceId() {

        return DeviceUtils.getDeviceId();
    }

    public boolean isQaOrDebug() {

        return BaseApplication.isQaOrDebug();
    }

    public String getTrackerId() {

        return TrackerInitializer.getDeviceId();
    }

    /**
     * Returns true for QA or debug builds, as reported by isQaOrDebug.
     */
    @Override
    public boolean isDebugMode() {
        return BaseApplication.isQaOrDebug();
    }

    @Override
    public String getAppId() {
        // Same app id string as the appId common parameter sent by ApiHosts.
        return "qingsonglian";
    }

    @Override
    public String getChannel() {
        return BaseApplication.getChannel();
    }

    @Override
    public int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BaseApplication.getVersionName();
    }

    public boolean isReleased() {
        return BaseApplication.isReleased();
    }

    /** AppEnv.isTestEnv: QA or debug builds. */
    @Override
    public boolean isDebug() {
        return BaseApplication.isQaOrDebug();
    }

    /** AppEnv.isProduction reads this: true for released builds. */
    @Override
    public boolean isTestMode() {
        return BaseApplication.isReleased();
    }

    /** No per-device app key; AppEnv then uses its default key. */
    @Override
    public String getDeviceToken() {
        return "";
    }

    /** No session signing key; AppEnv then uses its default key. */
    @Override
    public String getSessionToken() {
        return "";
    }
}
